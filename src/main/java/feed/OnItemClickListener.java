/*
 * Callback that receives a stream item and the view tied to the click.
 */
package feed;

import android.view.View;

import de.lorletec.ui.home.model.StreamItem;

public interface OnItemClickListener {

    void onItemClick(StreamItem model, View button);

}
