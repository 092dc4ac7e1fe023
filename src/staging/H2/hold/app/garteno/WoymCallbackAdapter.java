package app.garteno;

import callbacks.WoymCallbackDefaults;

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
    public void onWoym(WOYM woym) {
        // Default handling is delegated, with this adapter as the first argument.
        WoymCallbackDefaults.defaultOnWoym(this, woym);
    }

    @Override
    public final void onUserActivity(UserActivity activity, WOYM woym, String custom) {
        // custom is passed through unchanged, and mainActivity is not checked for null here.
        BaseMainActivity.startWoym(mainActivity, activity, woym, custom);
    }
}
