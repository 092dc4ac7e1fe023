/*
 * Appends pieces to one SpannableStringBuilder, which build() returns. Labels get a foreground
 * colour span once color() has set a colour, values can get a bold span, and plain text gets none.
 * Each span covers only the piece just appended.
 */
package text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds a styled text: a label in the label colour, then values (bold) and plain strings.
 */
public class TextBuilder {

    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Holds the resolved colour. It stays 0 until color() is called, and while it is 0 labels get
     * no colour span.
     */
    private int color;

    public TextBuilder(Context context) {
        this.context = context;
    }

    /** The colour (resource) of the labels appended after this call. */
    public TextBuilder color(int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public TextBuilder appendLabel(int stringRes) {
        int start = text.length();
        text.append(context.getString(stringRes));
        if (color != 0) {
            // The span is exclusive at both ends, so text appended later does not take the label
            // colour.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public TextBuilder append(CharSequence s) {
        text.append(s);
        return this;
    }

    public TextBuilder appendString(int stringRes, boolean space) {
        // The string goes in unstyled, followed by a single space when space is true.
        return appendValue(context.getString(stringRes), false).append(space ? " " : "");
    }

    public TextBuilder appendValue(CharSequence value, boolean bold) {
        int start = text.length();
        text.append(value);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
