/*
 * Contract for a tabbed profile view: binding profile data, switching and looking up tab modes,
 * passing on activity results, back presses and workout updates, and releasing resources;
 * ProfileTabsFragment implements it.
 */
package profile.tabs;

import android.content.Intent;

import app.streams.ProfileMode;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;

public interface ProfileTabsView {

    void onWorkoutUpdated(UserActivity activity, WOYM woym);

    boolean onTabLeave();

    void bindProfile(UserProfile profile, boolean ownEventProfile);

    void setProfile(Profile p);

    void removeMode(ProfileMode appointments);

    void updateCounters();

    boolean handleBack();

    void setTabIndex(int index);

    int indexOfMode(ProfileMode mode);

    void setProBadgeVisible(boolean visible);

    void updateHours(Hours hours);

    void showStreamItem(StreamItem item, ProfileMode mode);

    ProfileMode getMode();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    /**
     * ProfileTabsFragment treats the first flag as forcing a cloud load and the second as showing
     * a loading state.
     */
    void loadData(boolean updateStreams, boolean updateCounts);

    void setMode(ProfileMode mode);

    void updateFitpoint();

    void pause();

    void showOverlay();

}
