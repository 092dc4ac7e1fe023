package de.lorletec.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

/**
 * Activity base whose content is its view binding.
 */
public abstract class BaseBindingActivity<B extends ViewBinding> extends BaseActivity<B> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (binding == null) {
            setupContentView();
        }
    }

    /** The binding a screen builds itself (and keeps in binding); null: the base's inflateBinding. */
    protected B createOwnBinding(android.view.LayoutInflater inflater) {
        return null;
    }

    @Override
    protected B createBinding(android.view.LayoutInflater inflater) {
        B b = createOwnBinding(inflater);
        return b != null ? b : super.createBinding(inflater);
    }

    /** Called once the screen's onCreate has run (its views are found); screens apply the brand colours here. */
    protected void onPostLayout() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostLayout();
    }

    /** The signed-in account (its profile id), under the name the tag feed uses. */
    protected app.contracts.SessionState accountManager;

    /** The group the screen's content (and the stream's views) goes into. */
    protected android.view.ViewGroup getContentGroup() {
        return binding == null ? null : (android.view.ViewGroup) binding.getRoot();
    }

    /** The session, under the name the screens use. */
    protected app.contracts.SessionState getSession() {
        return sessionState();
    }

    /** Signed in with a complete profile. */
    protected boolean isLoggedInAndNotRestricted() {
        return isLoggedIn() && !sessionState().isProfileLocked();
    }

    /** Sets the content when the screen builds its binding itself (createBinding gave none). */
    protected void setupContentView() {
    }

    /** Called once the content is set. */
    protected void onContentReady() {
    }

    /** True when the network is there; else a message says it is not. */
    public boolean isConnected() {
        boolean connected = isNetworkAvailable();
        if (!connected) {
            Toast.makeText(this, de.lorletec.R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** True when the user is logged in; else a message asks to log in. */
    public boolean ensureAuthenticated() {
        return notifyNotAuthenticated(false);
    }

    /** True when the user is logged in; else a message asks to log in (and the screen closes if finish). */
    public boolean notifyNotAuthenticated(boolean finish) {
        if (isLoggedIn()) {
            return true;
        }
        Toast.makeText(this, de.lorletec.R.string.login_required, Toast.LENGTH_SHORT).show();
        if (finish) {
            finish();
        }
        return false;
    }
}
