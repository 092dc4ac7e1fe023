/*
 * Opens a web page through DeepLinkActivity for a result and reads a query parameter from the URI
 * the result carries. start() launches from the fragment when there is one, so the result returns
 * to it; otherwise it launches from the activity. handle() starts a page named in a JSON message.
 * After release(), start() does nothing.
 */
package sync;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.customtabs.DeepLinkActivity;

/**
 * Runs a browser sign-in or sync page through {@link DeepLinkActivity} for a result and reads the
 * values the page sends back in its deep link.
 */
public class RuntasticSyncHelper {
    private static final int REQUEST_CODE = 0x10a;

    private Activity activity;
    private Fragment fragment;

    public RuntasticSyncHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void start(String url) {
        if (fragment != null) {
            fragment.startActivityForResult(DeepLinkActivity.createIntent(fragment.requireContext(), url), REQUEST_CODE);
        } else if (activity != null) {
            activity.startActivityForResult(DeepLinkActivity.createIntent(activity, url), REQUEST_CODE);
        }
    }

    public void startSync(String url) {
        start(url);
    }

    /**
     * The web page asks for a sync with {"url": "..."}.
     */
    public void handle(String data, Gson gson) {
        JsonObject json = gson.fromJson(data, JsonObject.class);
        // A message that parses to null or has no url field is ignored.
        if (json != null && json.has("url")) {
            start(json.get("url").getAsString());
        }
    }

    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Only results for this helper's request code that finished with RESULT_OK and carry a
        // data URI count.
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
    }

    public String extractResult(int requestCode, int resultCode, Intent data, String key) {
        // Returns null when the result does not count or the URI lacks the key. For example, key
        // "code" and a URI ending in ?code=ab give "ab".
        if (!handleResult(requestCode, resultCode, data)) return null;
        Uri uri = data.getData();
        return uri.getQueryParameter(key);
    }

    public String onResult(int requestCode, int resultCode, Intent data, String key) {
        return extractResult(requestCode, resultCode, data, key);
    }

    public void release() {
        activity = null;
        fragment = null;
    }
}
