/*
 * Shows a single info card instead of a paged stream. Paging is disabled and the feed is embedded,
 * so loadPage builds one StreamItem from the profile data and replaces the whole list with it.
 */
package app.streams;

import de.lorletec.core.model.Hours;
import de.lorletec.ui.home.model.StreamItem;

import java.util.Collections;

import app.profile.ProfessionType;
import app.profile2.ProfileHolder;
import app.profile2.ProfileFeedAdapter;

public class ProfileInfoFeed extends ProfileFeed {

    public void updateHours(Hours hours) {
        // Does nothing until the base initAdapter has created the ProfileHolder.
        if (pagedLoader == null) return;
        ((ProfileHolder)pagedLoader.adapter).setHours(hours);
    }

    @Override
    protected boolean isPagingDisabled() {
        return true;
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    @Override
    protected void loadPage(int p) {
        if (pagedLoader == null) return;
        StreamItem item = new StreamItem(mode);
        // The own profile's appearance data is reloaded before its fields are read.
        if (isOwnProfile) userProfile.appearanceData.load();
        switch (mode) {
            case MODE_PRO_INFO:
                item.comment = userProfile.fitnessFacility.proDescription;
                item.commentsShares = userProfile.appearanceData.sports;

                // Only creator profiles get the two counts, stored in likes and commentsCount.
                if (userProfile.fitnessFacility.proType == ProfessionType.creator) {
                    item.likes = userProfile.appearanceData.fb_count;
                    item.commentsCount = userProfile.appearanceData.ig_count;
                }
                break;
            default:
                break;
        }
        ((ProfileFeedAdapter)pagedLoader.adapter).profile = profile;
        ((ProfileHolder)pagedLoader.adapter).setSettings(userProfile.fitnessFacility);
        pagedLoader.setItems(Collections.singletonList(item));
    }
}
