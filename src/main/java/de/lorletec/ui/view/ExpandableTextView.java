package de.lorletec.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Long text shown in a few lines with a "…" marker; a tap (consumeClick) shows all of it.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private static final String MORE = " …";

    private CharSequence fullText = "";
    private boolean expanded;
    private int expandedTextColor;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandedTextColor = getCurrentTextColor();
    }

    /** The whole text; it is shown collapsed. */
    public void setExpandedText(CharSequence text) {
        fullText = text == null ? "" : text;
        collapse();
    }

    /** Colour of the "…" marker that tells the text can open. */
    public void setExpandedTextColor(int color) {
        expandedTextColor = color;
        if (!expanded) collapse();
    }

    public void collapse() {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        SpannableStringBuilder sb = new SpannableStringBuilder(fullText);
        if (isExpandable()) {
            int start = sb.length();
            sb.append(MORE);
            sb.setSpan(new ForegroundColorSpan(expandedTextColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sb);
    }

    public void expand() {
        expanded = true;
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        setText(fullText);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Longer texts than the collapsed lines hold (by a rough character count per line). */
    private boolean isExpandable() {
        return fullText.length() > COLLAPSED_LINES * 40 || fullText.toString().split("\n").length > COLLAPSED_LINES;
    }

    /**
     * A tap on the collapsed text opens it and is used up (true); otherwise the tap is left to
     * the caller (false).
     */
    public boolean consumeClick() {
        if (!expanded && isExpandable()) {
            expand();
            return true;
        }
        return false;
    }
}
