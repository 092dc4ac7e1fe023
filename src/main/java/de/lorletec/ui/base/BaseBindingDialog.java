/*
 * Adds a theme, a title and styling hooks to BaseFragment's binding-built screen for when it shows
 * as a dialog. onCreate applies getThemeResId() before the base sets anything up. onCreateDialog
 * puts getDialogTitle() on the dialog. onViewCreated then runs the three style hooks.
 */
package de.lorletec.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's binding dialogs: a themed dialog with a title and styling hooks.
 */
public class BaseBindingDialog<B extends ViewBinding> extends BaseFragment<B> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must come before the dialog is built, hence before super; a theme of 0 skips it
        // and keeps the default style.
        if (getThemeResId() != 0) {
            setStyle(STYLE_NORMAL, getThemeResId());
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (getDialogTitle() != null) {
            dialog.setTitle(getDialogTitle());
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so BaseFragment's bindViews, applyTheme, applyAccentColor and
        // applyInsets have already run on the views.
        applyThemeColors();
        applyButtonTint();
        applyCustomStyle();
    }

    /** A dialog theme, or 0 for the default one. */
    protected int getThemeResId() {
        return themeResId();
    }

    protected int themeResId() {
        return 0;
    }

    protected String getDialogTitle() {
        return null;
    }

    protected void applyThemeColors() {
    }

    protected void applyButtonTint() {
    }

    protected void applyCustomStyle() {
    }

    protected void refreshResetButton() {
    }
}
