/*
 * Confirmation listener bound to one controller and one stream item. Confirming hands this
 * listener to ConfirmationListenerDefaults.onConfirm. Cancelling passes the stored controller and
 * item to StreamController.onStreamItemDialogCancel. Both fields are final and set once in the
 * constructor.
 */
package feed;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.dialog.ConfirmationListenerDefaults;
import de.lorletec.ui.home.model.StreamItem;

public final class StreamItemDialogCallback implements ConfirmationDialogFragment.ConfirmationListener {
    public final StreamController controller;
    public final StreamItem item;

    public StreamItemDialogCallback(StreamController streamController, StreamItem streamItem) {
        this.controller = streamController;
        this.item = streamItem;
    }

    @Override
    public void onConfirm() {
        ConfirmationListenerDefaults.onConfirm(this);
    }

    @Override
    public final void onCancel() {
        StreamController.onStreamItemDialogCancel(this.controller, this.item);
    }
}
