/*
 * Lists the profile's services without paging: loadPage wraps them as stream items and hands the
 * whole list to the paged loader, doing nothing while profile is null.
 */
package app.streams;

import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;

import java.util.List;

public class ProfileServicesFragment extends ProfileFeed {

    @Override
    protected boolean isPagingDisabled() {
        // no paging required
        return true;
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    @Override
    protected void loadPage(int page) {
        if(profile == null) return;
        // simply wrap the service items into StreamItem
        List<StreamItem> streamItems = StreamItem.fromServices(profile.getReferences().getServices());
        pagedLoader.setItems(streamItems);
    }
}
