package app.garteno;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

/**
 * Forwards {@link UserActivity} callbacks of a {@link WOYM} to the {@link BaseMainActivity}.
 */
public final class WoymCallbackAdapter implements WOYM.Callback {

    public final BaseMainActivity mainActivity;

    public WoymCallbackAdapter(BaseMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onWoymReady(WOYM woym) {
        // Nothing to prepare: WOYM.startCreating opens the composer itself.
    }

    @Override
    public final void onWoymUserActivity(UserActivity activity, WOYM woym, String custom) {
        // custom is passed through unchanged, and mainActivity is not checked for null here.
        BaseMainActivity.startWoym(mainActivity, activity, woym, custom);
    }
}
