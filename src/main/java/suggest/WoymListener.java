/*
 * Callback with one method that receives a selected WOYM instance.
 */
package suggest;

import de.lorletec.ui.woym.model.WOYM;

public interface WoymListener {
    void onWoymSelected(WOYM woym);
}
