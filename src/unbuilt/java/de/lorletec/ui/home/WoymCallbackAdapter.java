/*
 * Implements the WOYM callback by binding a WOYM and a HomeCommunityFragment at construction and
 * forwarding each event to static helpers. On load it passes this adapter to WoymUtils; on
 * selection it passes the stored pair plus the event arguments to
 * HomeCommunityFragment.onWoymTarget.
 */
package de.lorletec.ui.home;

import woym.WoymUtils;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

public final class WoymCallbackAdapter implements WOYM.WoymCallback {
    public final WOYM woym;
    public final HomeCommunityFragment fragment;

    public WoymCallbackAdapter(WOYM woym, HomeCommunityFragment homeCommunityFragment) {
        this.woym = woym;
        this.fragment = homeCommunityFragment;
    }

    @Override
    public void onWoymLoaded(WOYM loadedWoym) {
        WoymUtils.onWoymLoaded(this, loadedWoym);
    }

    @Override
    public final void onWoymSelected(UserActivity userActivity, WOYM selectedWoym, String tag) {
        HomeCommunityFragment.onWoymTarget(this.woym, this.fragment, userActivity, selectedWoym, tag);
    }
}
