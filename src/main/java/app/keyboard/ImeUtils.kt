package app.keyboard

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.contracts.SimpleSuccessCallback

/**
 * Utility functions for IME (keyboard) handling
 */
object ImeUtils {

    /**
     * Check if the action ID or key event represents a "Done" action
     * @param actionId The IME action ID
     * @param event The key event (may be null)
     * @return true if this is a Done action
     */
    @JvmStatic
    fun isDoneAction(actionId: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN of Enter counts, so the matching ACTION_UP does not fire the callback a
        // second time. A null event (soft keyboard action) relies on actionId alone.
        return when {
            actionId == EditorInfo.IME_ACTION_DONE -> true
            event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER -> true
            else -> false
        }
    }

    /**
     * Check if the key event is an Enter key press
     * @param event The key event
     * @return true if this is an Enter key press
     */
    @JvmStatic
    fun isEnterKeyDown(event: KeyEvent?): Boolean {
        return event != null && event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
    }

    /**
     * Bind a done callback to an EditText
     * @param editText The EditText to listen on
     * @param callback Callback to invoke when Done action is triggered
     */
    @JvmStatic
    fun setOnDoneCallback(editText: EditText, callback: SimpleSuccessCallback) {
        editText.setOnEditorActionListener { _, actionId, event ->
            if (isDoneAction(actionId, event)) {
                callback.onSuccess()
                // Returning true consumes the action, so the editor's default handling for it is
                // skipped. Returning false lets the default run.
                true
            } else {
                false
            }
        }
    }

    /**
     * Setup IME handling using WindowInsetsCompat
     * Provides smooth animated keyboard transitions on Android 11+ and fallback for older versions
     * @param activity The activity hosting the UI
     * @param root The root view of the layout
     * @param button The button to be adjusted when keyboard appears
     * @param editPanel Optional edit panel container
     */
    @JvmStatic
    fun setupImeHandling(activity: Activity?, root: View, button: View, editPanel: View?) {
        // Without an activity there is no window, so nothing is installed.
        if (activity == null) return

        val window = activity.window

        // Step 1: Enable edge-to-edge display
        // This makes content extend behind system bars, allowing us to handle insets manually
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Step 2: Set soft input mode for pre-Android 11 devices
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            // On R and above the soft input mode is left as it is.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Step 3: Setup insets handling
        // Create adjuster to handle keyboard height changes
        val adjuster = ImeHeightAdjuster(root, button, editPanel)

        // Step 4: Attach adjuster to the root view
        // setWindowInsetsAnimationCallback: Handles animated transitions on Android 11+
        // setOnApplyWindowInsetsListener: Handles initial state and Android 10 fallback
        ViewCompat.setWindowInsetsAnimationCallback(root, adjuster)
        // Both callbacks go on root. The listener returns CONSUMED, so root's children never
        // receive these insets.
        ViewCompat.setOnApplyWindowInsetsListener(root, adjuster)
    }

    /**
     * Setup system bar handling using simple padding approach
     * Used for full-screen dialogs like login
     * @param window The window containing the view
     * @param root The root view to apply padding
     * @param image The image view that needs special horizontal padding
     */
    @JvmStatic
    fun setupImePadding(window: Window, root: View, image: View) {
        // Draw behind the system bars; their insets are applied as padding below
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // When every system bar inset is zero, the padding from an earlier pass is left in
            // place rather than reset.
            if (systemBarsInsets != Insets.NONE) {
                // Apply padding with special handling for image
                image.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, 0)
                root.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom)
            }

            // Consumed here, so no child of root sees the insets.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Adjust layout to accommodate keyboard using FrameLayout + marginBottom approach
     * The button keeps its original position, only marginBottom changes when keyboard appears
     *
     * @param activity The activity containing the layout
     * @param root The root view that receives the system bar insets
     * @param buttonContainer The FrameLayout container holding the button (required parameter)
     * @param useAnimation Whether to follow the keyboard animation
     */
    fun adjustForIme(activity: Activity, root: View, buttonContainer: View, useAnimation: Boolean) {
        val window = activity.window
        // Draw behind the system bars and handle insets manually
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Before R, STATE_HIDDEN also keeps the keyboard closed when the window first appears.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            // Android 10 and below: use adjustResize
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } else {
            // Android 11+: use adjustNothing to handle insets manually
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        val decorView = window.decorView

        val adjuster = ImeMarginAdjuster(decorView, root, buttonContainer)

        // Only use animation if requested
        if (useAnimation) {
            // Without the animation callback, onPrepare never runs. The adjuster then never
            // records a baseline, and buttonContainer's margin never moves; only root's system bar
            // margins are applied.
            ViewCompat.setWindowInsetsAnimationCallback(decorView, adjuster)
        }

        // Set on decorView, which replaces any listener set there earlier, including the one from
        // observeImeVisibility.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, adjuster)
    }

    /**
     * Extension function to bind a done callback to an EditText
     * @param onDone Callback to invoke when Done action is triggered
     */
    fun bindDoneCallback(editText: EditText, onDone: SimpleSuccessCallback) {
        editText.setOnEditorActionListener { v, actionId, event ->
            if (isDoneAction(actionId, event)) {
                onDone.onSuccess()
                true
            } else {
                false
            }
        }
    }

    /**
     * Setup keyboard visibility observer
     * @param activity The activity containing the layout
     * @param onImeVisibilityChanged Callback when keyboard visibility changes
     */
    fun observeImeVisibility(activity: Activity, onImeVisibilityChanged: (isVisible: Boolean, imeHeight: Int) -> Unit) {
        val decorView = activity.window.decorView

        // Replaces any listener already on decorView, such as the adjuster from adjustForIme.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // Visible means a non-zero bottom IME inset. The height is in pixels.
            val isVisible = imeInsets.bottom != 0
            val imeHeight = imeInsets.bottom

            onImeVisibilityChanged(isVisible, imeHeight)

            // Return the insets for normal handling
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    /** Closes the keyboard of the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        app.util2.UiUtils.hideKeyboard(activity)
    }

    /**
     * Show keyboard for a specific view
     * @param view The view to focus and show keyboard for
     */
    fun showKeyboard(view: View) {
        // rootWindowInsets needs API 23. Below that, focus and show are always attempted.
        val needFocus = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            view.rootWindowInsets?.let { !WindowInsetsCompat.toWindowInsetsCompat(it).isVisible(WindowInsetsCompat.Type.ime()) } ?: true
        } else {
            true
        }
        // The keyboard is requested only if the view accepted focus.
        if (needFocus && view.requestFocus()) {
            // Only a context that is itself an Activity uses the insets controller. A wrapped
            // context falls back to InputMethodManager.
            if (view.context is Activity) {
                val window = (view.context as Activity).window
                WindowCompat.getInsetsController(window, view).show(WindowInsetsCompat.Type.ime())
            } else {
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                    (this as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
}
