/*
 * Handles touches on a TextView so that a TouchableSpan stays pressed from finger-down until
 * finger-up, and is clicked only if the finger stays on it. A press is remembered in pressedSpan,
 * shown by setPressed and by selecting the span's text, and cleared on up, on leaving the span, or
 * on any other action. The instance from getInstance is shared, so every widget using it shares
 * the one pressedSpan.
 */
package app.ui.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchableLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TouchableLinkMovementMethod sInstance;
    private TouchableSpan pressedSpan;

    /**
     * Converts the event position into layout coordinates, then into a character offset, and
     * returns the TouchableSpan covering that offset, or null.
     */
    private TouchableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Find the span under the touch point
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Subtracting padding and adding scroll turns view coordinates into text-layout
        // coordinates; without this, touches in padded or scrolled text would land on the wrong
        // characters.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-length range returns every TouchableSpan touching the offset; when spans overlap,
        // only the first one returned is used.
        TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
        // The end bound is inclusive, so an offset equal to the span's end, such as a touch just
        // past its last character, still counts as a hit.
        if (spans.length > 0 && isOffsetInSpan(off, buffer, spans[0])) {
            return spans[0];
        } else {
            return null;
        }
    }

    private boolean isOffsetInSpan(int offset, Spannable spannable, Object span) {
        int spanStart = spannable.getSpanStart(span);
        int spanEnd = spannable.getSpanEnd(span);
        return offset >= spanStart && offset <= spanEnd;
    }

    /**
     * The instance is created lazily on the first call and never replaced.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new TouchableLinkMovementMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Every branch returns true only when it changes the press state; all other events fall
        // through to false, and the LinkMovementMethod handling is never invoked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);

            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                // Selecting the span's range gives visible feedback while it is held; each way of
                // ending the press removes this selection again.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));

                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan spanInMotion = findSpan(widget, buffer, event);
            // Moving within the same span keeps the press and returns false; moving off it or onto
            // a different span cancels the press, so the later up event triggers no click.
            if (pressedSpan != null && spanInMotion != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);

                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click fires only if the span pressed on down is still pressed, and the press
            // state and selection are cleared after the listener runs.
            if (pressedSpan != null) {
                pressedSpan.onClick(widget);

                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                }

                pressedSpan = null;
                Selection.removeSelection(buffer);

                return true;
            }
        } else {

            // Any other action, such as a cancel, drops a pending press without clicking.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);

                return true;
            }
        }

        return false;
    }
}
