/*
 * Builds and shows an AlertDialog around a single text field with its own confirm and cancel
 * buttons. The constructor inflates the layout and prepares the builder. The chained setters then
 * adjust the title, hint, input type, starting text, button label and whether empty input is
 * refused, and show creates the dialog and wires the buttons. Confirming, by button or by the
 * keyboard's done action, applies the same empty check, hands the text to the listener and
 * dismisses. Once the dialog is shown, a delayed ShowKeyboardRunnable focuses the field.
 */
package de.lorletec.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import de.lorletec.R;
import app.keyboard.ImeUtils;
import app.util2.SimpleTextWatcher;
import app.util2.StringUtils2;

public class TextInputDialog {
    private Button cancelButton;
    private Button confirmButton;
    private EditText input;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private TextInputListener listener;
    private int buttonTextRes;
    private boolean requireNonEmpty;

    public interface TextInputListener {
        void onTextEntered(String text);
    }

    public TextInputDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.dialog_textinput, null);
        this.input = content.findViewById(R.id.input);
        this.confirmButton = content.findViewById(R.id.confirm_button);
        this.cancelButton = content.findViewById(R.id.cancel_button);
        // The done action repeats the check in onConfirmClick. On empty required input it returns
        // false before dismissing, so the dialog stays open with the error shown.
        this.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ImeUtils.isDoneAction(actionId, event)) {
                    String text = input.getText().toString();
                    if (requireNonEmpty && StringUtils2.isEmpty(text)) {
                        input.setError(input.getContext().getString(R.string.required));
                        return false;
                    }
                    listener.onTextEntered(text);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        this.builder = new AlertDialog.Builder(context, R.style.DialogWhenLarge);
        this.builder.setView(content);
    }

    /**
     * Static accessor through which ShowKeyboardRunnable reaches the private input field.
     */
    static EditText getInput(TextInputDialog textInputDialog) {
        return textInputDialog.input;
    }

    public TextInputDialog setTitleRes(@StringRes int titleRes) {
        if (!StringUtils2.isUnset(titleRes)) {
            builder.setTitle(titleRes);
        }
        return this;
    }

    public TextInputDialog setFloatValue(float floatValue) {
        // String.valueOf writes the float in its shortest form: 2f becomes "2.0" and 1.5f becomes
        // "1.5".
        this.input.setText(String.valueOf(floatValue));
        return this;
    }

    public TextInputDialog setHintRes(@StringRes int hintRes) {
        if (!StringUtils2.isUnset(hintRes)) {
            this.input.setHint(hintRes);
        }
        return this;
    }

    public TextInputDialog setInputType(int inputType) {
        this.input.setInputType(inputType);
        return this;
    }

    public TextInputDialog setRequireNonEmpty(boolean required) {
        requireNonEmpty = required;
        return this;
    }

    public TextInputDialog setButtonTextRes(@StringRes int textRes) {
        this.buttonTextRes = textRes;
        return this;
    }

    public void show(TextInputListener listener) {
        this.listener = listener;

        // This matches only when multi-line is the sole flag. TYPE_CLASS_TEXT with
        // TYPE_TEXT_FLAG_MULTI_LINE gets three minimum lines, but adding
        // TYPE_TEXT_FLAG_CAP_SENTENCES changes the masked value and skips it.
        if ((input.getInputType() & InputType.TYPE_MASK_FLAGS) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            input.setMinLines(3);
        }

        // 0 keeps the label the layout gives the confirm button.
        if (buttonTextRes != 0) {
            confirmButton.setText(buttonTextRes);
        }

        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // The dialog is created here, so title changes made on the builder after this point do not
        // reach it.
        dialog = builder.create();

        dialog.setOnShowListener(this::onDialogShow);
        if (requireNonEmpty) {
            // The watcher clears the required error as soon as the field holds text again.
            input.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        input.setError(null);
                    }
                }
            });
        }

        dialog.show();
    }

    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    private void onConfirmClick(View v) {
        String text = input.getText().toString();
        if (requireNonEmpty && StringUtils2.isEmpty(text)) {
            input.setError(input.getContext().getString(R.string.required));
            return;
        }
        listener.onTextEntered(text);
        dialog.dismiss();
    }

    private void onDialogShow(DialogInterface dialog) {
        // The 100 ms delay on the main looper makes the focus and keyboard request run after this
        // show callback has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(this), 100);
    }
}
