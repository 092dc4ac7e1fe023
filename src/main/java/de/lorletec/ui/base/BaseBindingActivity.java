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
