/*
 * Wraps an EditText so that its end slot shows either an end icon or a clear icon, depending on
 * whether there is text, and turns touches in that slot and Enter presses into callbacks. The
 * Builder collects the view, the icons and a TextActionListener. build() then calls
 * refreshPadding, which calls setupDrawables. setupDrawables tints and bounds the icons, measures
 * the end touch zone and ends in attachListeners, which installs the editor-action, touch and text
 * listeners and draws the first state. The deprecated constructors reach setupDrawables through
 * initWithRes instead. endPadding, showDrawables and clearTextOnAction are written during setup
 * and read by the touch and text handlers.
 */
package app.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contracts.ResultCallback;
import app.contracts.SimpleSuccessCallback;
import app.keyboard.ImeUtils;
import app.util2.MapUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Adds a button at the end of the edit text view.
 * When text is entered the button changes to the clear button.
 *
 * <p>
 * Reports text changes, editor actions and touches on the button to {@link TextActionListener}
 */
public class CompoundEditText {

    private EditText editText;
    @Deprecated
    private ResultCallback<String> onSubmitListener;
    @Deprecated
    private SimpleSuccessCallback onClearListener;
    /**
     * Only build() assigns this, so an instance made by a deprecated constructor never calls it;
     * every handler checks it for null.
     */
    private TextActionListener listener;
    private Drawable startDrawable;
    /**
     * Only the Builder sets this. When it is non-null the end slot swaps between endDrawable
     * (empty text) and this icon (text present), and refreshPadding forces showDrawables and
     * clearTextOnAction to true.
     */
    private Drawable clearDrawable;
    public Drawable endDrawable;
    /**
     * Width in pixels, counted from the right edge of the view, of the zone where touches count as
     * hitting the end icon: right padding plus the icon's intrinsic width. It stays 0 when there
     * is no end icon, which leaves the zone empty.
     */
    private int endPadding;

    /**
     * When set, the end drawable is sized and the shown drawables are switched depending on the text.
     */
    public boolean showDrawables;

    /**
     * When true, an ACTION_DOWN in the end zone clears the text, and so does an ACTION_UP there
     * that onSubmit accepts.
     */
    private boolean clearTextOnAction;

    /**
     * Used only by Builder.build, which fills the fields directly before calling refreshPadding.
     */
    private CompoundEditText() {}

    @Deprecated
    public CompoundEditText(EditText editText, Drawable icon, int color) {
        // A tint of -1 means no tint here and in setupDrawables. A resolved color equal to -1
        // (opaque white) is therefore treated as untinted.
        setupDrawables(editText, null, icon, color, true, true);
    }

    /**
     * Initialize passing a resource drawables
     *  @param drawableRes end icon
     *  @param colorRes tint color
     */
    @Deprecated
    public CompoundEditText(EditText editText, int icon, int drawableRes, int colorRes) {
        Context context = editText.getContext();
        // A colorRes of -1 skips the lookup. Any other value is resolved from a color resource to
        // an ARGB int before it is passed on.
        if (colorRes != -1) {
            initWithRes(editText, icon, AppCompatResources.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
        } else {
            initWithRes(editText, icon, AppCompatResources.getDrawable(context, drawableRes), -1);
        }
    }

    public void initWithRes(EditText editText, int icon, Drawable endDrawable, int color) {
        // An icon of 0 means no start drawable. This path always turns on drawable switching and
        // clear-on-action.
        if (icon == 0) {
            setupDrawables(editText, null, endDrawable, color, true, true);
        } else {
            setupDrawables(editText, AppCompatResources.getDrawable(editText.getContext(), icon), endDrawable, color, true, true);
        }
    }

    /**
     * Init method when using Builder
     */
    public void setupDrawables(EditText editText, Drawable startDrawable, Drawable endDrawable, int tintColor, boolean showDrawables, boolean clearOnAction) {
        clearTextOnAction = clearOnAction;
        this.showDrawables = showDrawables;

        this.editText = editText;

        this.startDrawable = startDrawable;
        // Bounds are set by hand because setCompoundDrawablesRelative draws a drawable only inside
        // bounds it already has. Tinting may return a new drawable, so the result is stored back.
        if (startDrawable != null) {
            if (tintColor != -1) {
                startDrawable = MapUtils.tintDrawable(startDrawable, tintColor);
                this.startDrawable = startDrawable;
            }
            startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());
        }

        Context context = editText.getContext();
        if (endDrawable == null) {
            // getCompoundDrawablesRelative returns start, top, end and bottom in that order, so
            // index 2 is the current end icon. If the view has none, endDrawable becomes null.
            Drawable[] endDrawables = this.editText.getCompoundDrawablesRelative();
            if (!StringUtils2.isNullOrEmptyArray(endDrawables)) {
                this.endDrawable = endDrawables[2];
            }
        } else {
            if (tintColor != -1) {
                endDrawable = MapUtils.tintDrawable(endDrawable, tintColor);
                this.endDrawable = endDrawable;
            } else {
                this.endDrawable = endDrawable;
            }
        }
        if (this.endDrawable != null) {
            // The icon is drawn at 18dp square, but endPadding below uses its intrinsic width. The
            // touch zone therefore follows the intrinsic size: an icon 24dp wide gives a zone of
            // padding plus 24dp while only 18dp is drawn.
            if (showDrawables) {
                int size = UiUtils.dpToPx(context, 18);
                this.endDrawable.setBounds(0, 0, size, size);
            }
            endPadding = this.editText.getPaddingRight() + this.endDrawable.getIntrinsicWidth();
        }
        // The editor-action and touch listeners replace earlier ones, but addTextChangedListener
        // adds a watcher. Each further call of setupDrawables, for example through the public
        // initWithRes, stacks one more watcher.
        attachListeners();
    }

    /**
     * Called when the end drawable is touched
     */
    @Deprecated
    public void setOnClearListener(SimpleSuccessCallback onClearListener) {
        // Runs on ACTION_DOWN in the end zone. It fires before TextActionListener.onClearClick and
        // before the text is cleared.
        this.onClearListener = onClearListener;
    }

    /**
     * Sets the IME action to done and attaches the done callback
     */
    public void setOnDoneListener(SimpleSuccessCallback doneListener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ImeUtils.setOnDoneCallback(editText, doneListener);
    }

    @Deprecated
    public void setOnSubmitActionListener(ResultCallback<String> submitListener) {
        // This replaces the editor-action listener from attachListeners, so onEditorDone stops
        // firing. Because the callback is also stored as onSubmitListener, afterTextChanged calls
        // it with the full text after every edit as well.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((textView, action, event) -> onSubmitAction(submitListener, textView, action, event));
        this.onSubmitListener = submitListener;
    }

    public void setSubmitListener(ResultCallback<String> submitListener) {
        // afterTextChanged calls this with the whole current text after each edit;
        // setOnTextChangedListener is only another name for this setter.
        this.onSubmitListener = submitListener;
    }

    /** The listener gets the whole text after every change. */
    public void setOnTextChangedListener(ResultCallback<String> listener) {
        setSubmitListener(listener);
    }

    private boolean onSubmitAction(ResultCallback<String> callback, TextView textView, int action, KeyEvent event) {
        // && binds tighter than ||, so a null event is fine when the action is IME_ACTION_SEARCH.
        // For example, IME_ACTION_DONE with a null event returns false, leaving the action to the
        // default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            callback.onSuccess(this.editText.getText().toString());
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachListeners() {
        editText.setOnEditorActionListener(this::onEditorAction);
        editText.setOnTouchListener(this::onTouchClear);
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reports the whole text sequence, not only the changed range given by start,
                // before and count.
                if (listener != null) {
                    listener.onTextChanged(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icons are switched before onSubmitListener runs, so the listener sees the
                // view already updated for the new text.
                updateCompoundDrawables();
                if (onSubmitListener != null) {
                    onSubmitListener.onSuccess(editText.getText().toString());
                }
            }
        });
        // Draws the state for any text the field already holds when setup runs.
        updateCompoundDrawables();
    }

    /**
     * Switches 'shown' drawable depending if we have text or not
     */
    private void updateCompoundDrawables() {
        // With showDrawables off, the compound drawables already on the view are left untouched.
        if (!showDrawables) {
            return;
        }
        // With a clear icon, empty text shows the end icon and non-empty text shows the clear
        // icon. Without one, the end icon appears only while there is text. Typing "a" into an
        // empty field with a clear icon swaps the end slot from endDrawable to clearDrawable. The
        // start icon is kept in every case.
        if (clearDrawable != null) {
            if (StringUtils2.isEmpty(editText.getText().toString())) {
                //empty text, show the end drawable
                editText.setCompoundDrawablesRelative(startDrawable, null, endDrawable, null);
            } else {
                editText.setCompoundDrawablesRelative(startDrawable, null, clearDrawable, null);
            }
        } else {
            if (StringUtils2.isEmpty(editText.getText().toString())) {
                editText.setCompoundDrawablesRelative(startDrawable, null, null, null);
            } else {
                editText.setCompoundDrawablesRelative(startDrawable, null, endDrawable, null);
            }
        }
    }

    /**
     * Called only from build(). The Builder cannot set showDrawables or clearTextOnAction, so both
     * stay false unless a clear icon is present.
     */
    private void refreshPadding() {
        if (clearDrawable != null) {
            clearTextOnAction = true;
            showDrawables = true;
            // setupDrawables overwrites this whenever an end icon ends up set. With padding 16, a
            // clear icon 24 wide and an end icon 48 wide, the final zone is 64, not 40.
            endPadding = this.editText.getPaddingRight() + clearDrawable.getIntrinsicWidth();
        }
        // When endDrawable is null, setupDrawables takes the end slot currently on the view.
        // The -1 leaves everything untinted.
        setupDrawables(this.editText, startDrawable, endDrawable, -1, showDrawables, clearTextOnAction);
    }

    /**
     * When the listener exists and ImeUtils reports an Enter key-down, the listener's result
     * decides whether the event is consumed. Otherwise false is returned and the default IME
     * handling runs.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (listener != null) {
            if (ImeUtils.isEnterKeyDown(keyEvent)) {
                return listener.onEditorDone();
            }
        }
        return false;
    }

    private boolean onTouchClear(View view, MotionEvent motionEvent) {
        // Zone test example: with a view width of 600 and endPadding 80, only touches with X above
        // 520 count. Touches outside the zone return false, so the EditText still handles them
        // normally.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP: {
                //if touch is on clear button, 0-endPadding space
                if (listener != null && motionEvent.getX() > view.getWidth() - endPadding) {
                    // The text is trimmed before onSubmit. If clearTextOnAction is on, the
                    // ACTION_DOWN branch has already cleared the field, so a tap on " pizza "
                    // reaches onSubmit as "".
                    boolean validate = listener.onSubmit(editText.getText().toString().trim());
                    if (validate && clearTextOnAction) {
                        this.editText.getText().clear();
                    }
                    return validate;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                if (motionEvent.getX() > view.getWidth() - endPadding) {
                    if (onClearListener != null) {
                        onClearListener.onSuccess();
                    }
                    if (listener != null) {
                        listener.onClearClick();
                    }
                    if (clearTextOnAction) {
                        this.editText.getText().clear();
                    }
                    // Consuming the down event keeps this touch from reaching the EditText's own
                    // handling, such as cursor placement.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Listener for text changes, editor actions and touches on the end drawable
     */
    public interface TextActionListener {

        /**
         * Called when the text changes
         */
        void onTextChanged(CharSequence text);

        /**
         * Touched the end drawable
         */
        void onClearClick();

        /**
         * Enter key pressed in the edit text
         */
        boolean onEditorDone();

        /**
         * Receives the trimmed text when a touch is released in the end zone. Returning true
         * consumes the event and, with clearTextOnAction on, clears the field.
         */
        boolean onSubmit(String query);
    }

    /**
     * Builder for {@link CompoundEditText}.
     */
    public static class Builder {

        private final EditText editText;
        private Drawable startDrawable;
        private Drawable endDrawable;
        private Drawable clearDrawable;
        private TextActionListener listener;

        public Builder(EditText editText) {
            this.editText = editText;
        }

        /**
         * Initializes CompoundEditText and attaches listeners
         */
        public CompoundEditText build() {
            CompoundEditText compoundEditText = new CompoundEditText();
            compoundEditText.listener = listener;
            compoundEditText.editText = editText;
            compoundEditText.startDrawable = startDrawable;
            compoundEditText.endDrawable = endDrawable;
            compoundEditText.clearDrawable = clearDrawable;
            // Must run after all fields are copied, since refreshPadding and setupDrawables read
            // them. setupDrawables then gets a tint of -1, so the icons keep whatever tint they
            // already have.
            compoundEditText.refreshPadding();
            return compoundEditText;
        }

        /**
         * Sets the listener for the edit text
         */
        public Builder setListener(TextActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClearIconRes(int res) {
            if (res == 0) {
                return this;
            }
            // Unlike setClearIcon, this sets no bounds. setTintColor with a color other than -1
            // sizes the icon to 18dp.
            this.clearDrawable = AppCompatResources.getDrawable(editText.getContext(), res);
            return this;
        }

        public Builder setClearIcon(Context context, int res, int color) {
            // A res of 0 keeps any clear icon set earlier. A created icon is bounded to its
            // intrinsic size.
            if (res != 0) {
                clearDrawable = MapUtils.createIcon(res, color, context);
                if (clearDrawable != null) {
                    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
                }
            }
            return this;
        }

        /**
         * Sets end icon - the one in the end of the text field
         */
        public Builder setEndIconRes(int res) {
            // If no end icon is set, setupDrawables falls back to the end drawable already on the
            // EditText.
            if (res == 0) {
                return this;
            }
            this.endDrawable = AppCompatResources.getDrawable(editText.getContext(), res);
            return this;
        }

        /**
         * Tints the start icon and sizes the clear and end icons.
         * Set the clear and end icons before this method.
         */
        public Builder setTintColor(int color) {
            // The color here is a color resource id, resolved through ContextCompat. -1 skips both
            // tinting and sizing. Clear and end icons get 18dp bounds but no tint.
            if (color != -1) {
                int actualColor = ContextCompat.getColor(editText.getContext(), color);
                if (startDrawable != null) {
                    startDrawable = MapUtils.tintDrawable(startDrawable, actualColor);
                }
                if (endDrawable != null || clearDrawable != null) {
                    int size = UiUtils.dpToPx(editText.getContext(), 18);
                    if (clearDrawable != null) {
                        clearDrawable.setBounds(0, 0, size, size);
                    }
                    if (endDrawable != null) {
                        endDrawable.setBounds(0, 0, size, size);
                    }
                }
            }
            return this;
        }
    }
}
