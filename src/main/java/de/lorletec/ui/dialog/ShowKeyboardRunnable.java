/*
 * Posted on the main looper shortly after a TextInputDialog is shown. It requests focus on the
 * dialog's input field, then asks UiUtils to open the keyboard for that same field.
 */
package de.lorletec.ui.dialog;

import app.util2.UiUtils;

/**
 * Focuses the input field of a {@link TextInputDialog}.
 */
class ShowKeyboardRunnable implements Runnable {
    final TextInputDialog textInputDialog;

    ShowKeyboardRunnable(TextInputDialog textInputDialog) {
        this.textInputDialog = textInputDialog;
    }

    @Override
    public void run() {
        TextInputDialog.getInput(textInputDialog).requestFocus();
        UiUtils.showKeyboard(TextInputDialog.getInput(textInputDialog).getContext(), TextInputDialog.getInput(textInputDialog));
    }
}
