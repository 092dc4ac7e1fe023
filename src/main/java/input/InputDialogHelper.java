/*
 * Shows a text dialog built in code: a single-line, word-capitalised field in a padded frame,
 * where confirm passes the trimmed text to the callback and cancel closes without a call.
 */
package input;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCaller;
import androidx.appcompat.app.AlertDialog;

import app.contracts.ItemStyle;
import app.contracts.TextCallback;
import de.lorletec.R;

/**
 * A dialog with one text field; the entered text goes to the callback when confirmed.
 */
public final class InputDialogHelper {

    private InputDialogHelper() {
    }

    public static void show(Context context, ItemStyle style, TextCallback callback) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        input.setSingleLine(true);
        FrameLayout container = new FrameLayout(context);
        // 16 dp in pixels; at density 2 that is 32 px at the sides, 16 px above and none below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(input);
        new AlertDialog.Builder(context)
                .setView(container)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onText(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showInput(ActivityResultCaller caller, ItemStyle style, TextCallback callback) {
        // The caller must also be a Context, such as an activity, or the cast fails.
        show((Context) caller, style, callback);
    }
}
