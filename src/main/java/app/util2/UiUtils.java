/*
 * Static Android UI helpers for dp and dimension conversion, alpha and tint arithmetic, theme
 * colours, the soft keyboard, toasts, window flags, themes, activity launching and the install
 * source. The hideKeyboard overloads end in the Context/View one, every toast goes through
 * onMainThread and restartApp unwraps its context with findActivity; the class keeps no state.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Screen, keyboard, toast and window helpers. */
public final class UiUtils {

    private UiUtils() {
    }

    // ---- dimensions

    public static int dpToPx(DisplayMetrics metrics, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * metrics.density);
    }

    public static int dpToPx(Resources resources, int dp) {
        return dpToPx(resources.getDisplayMetrics(), dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static float dpToPxFloat(DisplayMetrics metrics, int dp) {
        // Unrounded, for code that takes fractional pixels: 10 dp at 2.75 stays 27.5.
        return dp * metrics.density;
    }

    public static float dpToPxFloat(Context context, int dp) {
        return dpToPxFloat(context.getResources().getDisplayMetrics(), dp);
    }

    /** Pixel size of a dimension resource; an integer resource is taken as pixels as it is. */
    public static int getPixelDimension(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so a dimension that points at another resource is
        // followed to its value.
        resources.getValue(resId, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // getDimensionPixelSize rounds, but keeps a non-zero size at least 1 pixel.
            return resources.getDimensionPixelSize(resId);
        }
        // Any other type gives its raw data: an integer resource of 48 gives 48 pixels.
        return value.data;
    }

    /** Image size of the given width (dp) and the height of a dimension resource. */
    public static images.ImageSize getImageSize(Resources resources, int widthDp, int heightRes) {
        // The width is converted from dp and the height taken from the resource, both in pixels.
        return new images.ImageSize(dpToPx(resources, widthDp), getPixelDimension(resources, heightRes));
    }

    public static int getDimensionPixelSize(Resources resources, int resId) {
        return resources.getDimensionPixelSize(resId);
    }

    public static int getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context.getResources());
    }

    public static String getStringById(Resources resources, int resId) {
        return resources.getString(resId);
    }

    public static float clamp(float value, float min, float max) {
        // If min exceeds max the result is min: clamp(5, 3, 1) gives 3.
        return Math.max(min, Math.min(max, value));
    }

    // ---- colours and drawables

    /** The colour with its alpha replaced by the given fraction (0..1). */
    public static int withAlpha(float alpha, int color) {
        // Clamped to 0..1 and scaled: 0.5 gives 127.5, rounded to 128, or 0x80.
        int a = Math.round(clamp(alpha, 0f, 1f) * 255);
        // Keeps the RGB bits and puts the new alpha above them: 0xFF336699 at 0.5 becomes
        // 0x80336699.
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** The colour at 38 % opacity, as disabled controls show it. */
    public static int disabledColor(Context context, int color) {
        // 0.38 × 255 = 96.9, rounded to 97, so the alpha byte is 0x61.
        return withAlpha(0.38f, color);
    }

    public static void applyTint(CompoundButton button, int color) {
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color));
        // The label gets the same colour as the box or radio mark.
        button.setTextColor(color);
    }

    public static void applyTint(TextView view, int color) {
        view.setTextColor(color);
    }

    public static Drawable getTintedDrawable(int drawableRes, int colorRes, Context context) {
        return getColorTintedDrawable(drawableRes, context, ContextCompat.getColor(context, colorRes));
    }

    public static Drawable getColorTintedDrawable(int drawableRes, Context context, int color) {
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d == null) return null;
        // mutate() first keeps the tint off other users of the drawable; the wrap lets
        // DrawableCompat tint it on older platforms too.
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    /** The colour a theme attribute points at. */
    public static int resolveThemeResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // An attribute the theme does not resolve yields fully transparent.
        if (!context.getTheme().resolveAttribute(attr, value, true)) return Color.TRANSPARENT;
        // An attribute pointing at a colour resource is read through ContextCompat; a colour
        // written directly in the theme comes back from data as is.
        if (value.resourceId != 0) return ContextCompat.getColor(context, value.resourceId);
        return value.data;
    }

    /** A hex digest of the value, so an id goes into a URL without being readable. */
    public static String colorToHex(String value) {
        if (value == null) return null;
        try {
            // MD5 gives 16 bytes, written as 32 lowercase hex characters, so equal inputs give
            // equal strings.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the digest is unavailable the value comes back unchanged.
            return value;
        }
    }

    // ---- views

    public static void hideAll(View... views) {
        for (View v : views) {
            // GONE gives up the layout space too; null entries are skipped.
            if (v != null) v.setVisibility(View.GONE);
        }
    }

    public static void scrollTo(View scroller, int top) {
        // Scroll views move smoothly and any other view jumps at once; x stays 0 in every case.
        if (scroller instanceof NestedScrollView) {
            ((NestedScrollView) scroller).smoothScrollTo(0, top);
        } else if (scroller instanceof ScrollView) {
            ((ScrollView) scroller).smoothScrollTo(0, top);
        } else if (scroller != null) {
            scroller.scrollTo(0, top);
        }
    }

    public static boolean isPasswordInputType(int inputType) {
        // The mask drops flag bits, so a text password with TYPE_TEXT_FLAG_NO_SUGGESTIONS still
        // counts as a password.
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    // ---- keyboard

    public static boolean hideKeyboard(Context context, View view) {
        if (context == null || view == null) return false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // False when there is no input method service or the keyboard was not showing for that
        // window.
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hideKeyboard(View view) {
        return view != null && hideKeyboard(view.getContext(), view);
    }

    public static boolean hideKeyboard(Activity activity) {
        if (activity == null) return false;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token the keyboard is
        // hidden for.
        if (focus == null) focus = activity.getWindow().getDecorView();
        return hideKeyboard(activity, focus);
    }

    public static boolean hideKeyboardFor(Activity activity, View view) {
        return hideKeyboard(activity, view);
    }

    public static boolean hideKeyboardFromView(Context context, View view) {
        return hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // Focus is requested first so the view can take the input; SHOW_IMPLICIT lets the system
        // decline when the user did not ask for the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Runs the action once, on the first layout in which the keyboard takes up the screen bottom. */
    public static void onKeyboardVisible(final View root, final Runnable action) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The height of the root view below the visible frame, which covers the keyboard
                // and any navigation bar.
                int hidden = root.getRootView().getHeight() - r.bottom;
                // More than 15 % hidden counts as a keyboard: with a 2000-pixel root, 800 hidden
                // passes the 300 threshold, while a 100-pixel bar does not.
                if (hidden > root.getRootView().getHeight() * 0.15) {
                    // Removed before the action so it runs only once; if the keyboard never opens,
                    // the listener stays attached.
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    action.run();
                }
            }
        });
    }

    // ---- toasts

    public static Context getContext(LifecycleOwner owner) {
        // A fragment not yet attached or already detached gives null, and so does an owner that is
        // neither a fragment nor a context.
        if (owner instanceof Fragment) return ((Fragment) owner).getContext();
        if (owner instanceof Context) return (Context) owner;
        return null;
    }

    public static void showToast(Context context, CharSequence text) {
        // The posted runnable holds the context until it runs.
        if (context != null) onMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) onMainThread(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    public static void showShortToast(Context context, CharSequence text) {
        if (context != null) onMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) onMainThread(() -> Toast.makeText(context, resId, Toast.LENGTH_LONG).show());
    }

    public static void showLongToast(Context context, CharSequence text) {
        if (context != null) onMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
    }

    /** A toast needs the main thread: from any other thread (a job's callback) it is posted there. */
    private static void onMainThread(Runnable show) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the toast shows at once; elsewhere it waits its turn in the main
            // queue.
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showShortToastOnUi(final Activity activity, final CharSequence text) {
        // A finishing activity gets no toast; otherwise the call lands on the UI thread, where
        // onMainThread shows it directly.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> showShortToast(activity, text));
    }

    // ---- window and activity

    public static void setKeepScreenOn(boolean on, Activity activity) {
        if (activity == null) return;
        if (on) {
            // Only the window flag changes, so the screen stays on just while this window is
            // visible.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The web page asks the screen to stay on (or lets it go) while its activity runs. */
    public static void applyActivityFlag(boolean enabled, Activity activity) {
        setKeepScreenOn(enabled, activity);
    }

    public static void setSystemUiFlags(Window window, int flags) {
        // Replaces the whole flag set, clearing any flag not in the argument.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Asks for dark status-bar icons, suited to a light status-bar colour.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    /** Applies the theme the activity declares in the manifest (before its views are made). */
    public static void applyTheme(Activity activity) {
        try {
            int theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            // 0 means the manifest names no theme for the activity, so the current one stays;
            // lookup failures are ignored.
            if (theme != 0) activity.setTheme(theme);
        } catch (Exception ignored) {
        }
    }

    /** Lets go of what the activity held on the window: the keep-screen-on flag and the keyboard. */
    public static void releaseResources(Activity activity) {
        // The two steps are independent, and both skip a null activity.
        setKeepScreenOn(false, activity);
        hideKeyboard(activity);
    }

    public static Intent createComponentIntent(Context context, String className) {
        // The class name is resolved within the context's own package.
        return new Intent().setComponent(new ComponentName(context, className));
    }

    /** Starts the child activity on top of a fresh parent activity. */
    public static void startWithParent(Context context, Class<?> parent, Class<?> child, int requestCode,
                                       String extraKey, String extraValue) {
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes whatever sits
        // above an existing parent instance.
        Intent parentIntent = new Intent(context, parent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code only travels as the EXTRA_REQUEST_CODE extra; startActivities delivers
        // no result back.
        Intent childIntent = new Intent(context, child).putExtra(extraKey, extraValue).putExtra("EXTRA_REQUEST_CODE", requestCode);
        // The child comes last in the array, so it shows on top and Back returns to the parent.
        context.startActivities(new Intent[]{parentIntent, childIntent});
    }

    public static void restartApp(Context context) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for the package nothing is restarted.
        if (intent == null) return;
        // CLEAR_TASK wipes the existing task so the launcher activity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Activity activity = findActivity(context);
        // finishAffinity also closes the old activities in this task, when the context leads to
        // one.
        if (activity != null) activity.finishAffinity();
    }

    public static boolean isInstalledFromPlayStore(Context context) {
        String installer;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30 and up read the install source info; older versions use the earlier
                // installer lookup.
                installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            // A package-manager failure counts as not installed through that installer.
            return false;
        }
        // A null installer, as for a side-loaded install, gives false too.
        return "com.android.vending".equals(installer);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            // Unwraps wrapper contexts until an Activity turns up; an application context or a
            // non-wrapper ends the loop with null.
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
