/*
 * Callbacks a gallery reports to its host: image clicks, selection changes, and the anchor view.
 */
package de.lorletec.ui.image;

import android.view.View;

import de.lorletec.model.common.Image;

public interface GalleryListener {

    void onImageClicked(Image receptionImage, int secondaryCode);

    void onSelectionChanged(boolean isPrimary, boolean forceUpdate);

    View getAnchorView();
}
