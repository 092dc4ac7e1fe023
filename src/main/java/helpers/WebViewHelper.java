package helpers;

import android.webkit.WebView;

/**
 * Shows html text (or a page) in a web view.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * An address is loaded, any other text is shown as html. mode is the text size in percent;
     * -1 keeps the default.
     */
    public static void showContent(WebView view, String content, int mode) {
        if (view == null || content == null) {
            return;
        }
        if (mode > 0) {
            view.getSettings().setTextZoom(mode);
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            view.loadUrl(content);
            return;
        }
        view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
