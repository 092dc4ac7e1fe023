/*
 * A ProgressBar subclass that adds no behaviour of its own; both constructors pass straight to the
 * platform.
 */
package progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The main screen's loading indicator. */
public class ProgressIndicator extends ProgressBar {

    public ProgressIndicator(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form, passing the XML attributes.
     */
    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
