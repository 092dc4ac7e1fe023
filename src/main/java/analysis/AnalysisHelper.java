package analysis;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * Formats the text of an AI analysis for display: its line breaks and **bold** parts.
 */
public class AnalysisHelper {

    public static AnalysisHelper create(Context context) {
        return new AnalysisHelper();
    }

    /** "" for no text. */
    public CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String html = TextUtils.htmlEncode(text.trim())
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replace("\n", "<br>");
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
