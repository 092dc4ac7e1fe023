/*
 * Acts as a round trip to the browser. It opens EXTRA_URL, then finishes with RESULT_OK and the
 * incoming deep link as its data, or with RESULT_CANCELED when the user comes back without one.
 */
package de.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens a page in the browser and returns, as its result, the deep link the page redirects to
 * ({@link #getDeeplinkUrl()} plus the page's values). Coming back without it cancels.
 */
public class DeepLinkActivity extends Activity {

    private boolean browserOpened;

    public static String getDeeplinkUrl() {
        return "lorletec://deeplink/";
    }

    public static String getRedirectUrl() {
        return getDeeplinkUrl();
    }

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, DeepLinkActivity.class).putExtra("EXTRA_URL", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started by the deep link itself, it returns that link right away and opens nothing.
        if (getIntent().getData() != null) {
            deliver(getIntent().getData());
            return;
        }
        // Restored from saved state, so a recreated activity does not open the browser a second
        // time.
        browserOpened = savedInstanceState != null && savedInstanceState.getBoolean("browserOpened");
        String url = getIntent().getStringExtra("EXTRA_URL");
        if (url == null) {
            finish();
        } else if (!browserOpened) {
            browserOpened = true;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            deliver(intent.getData());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the browser without the deep link
        if (!isFinishing()) {
            // isFinishing skips this once deliver has already set RESULT_OK and finished.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("browserOpened", browserOpened);
    }

    private void deliver(Uri data) {
        setResult(RESULT_OK, new Intent().setData(data));
        finish();
    }
}
