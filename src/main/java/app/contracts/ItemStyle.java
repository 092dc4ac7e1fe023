package app.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Set;

/**
 * The app's brand style (implemented by app.brand.BrandThemeController): colours and tints, logo,
 * legal links, selected locations.
 */
public interface ItemStyle {

    boolean isThemeEnabled();

    int getPrimaryColor();

    int getPrimaryDarkColor();

    int getSecondaryColor();

    int getTertiaryColor();

    int getButtonTextColor();

    int getDisabledColor();

    int getShadowColor();

    ColorStateList getPrimaryTint();

    ColorStateList getButtonTint();

    ColorStateList getFabTint();

    void tintViews(Context context, Object... views);

    void tintViewsWithoutContext(Object... views);

    void tintViewsWithDefault(Object... views);

    void tintSecondaryViews(Object... views);

    void tintTextViews(boolean withText, boolean withBg, View... views);

    void tintToolbar(Activity a, View view);

    void tintToolbarAndParent(Activity a, View view, boolean tintParent);

    void tintMaterialButton(View view);

    Bitmap getLogo();

    boolean hasLogoUrlPending();

    String getImprintLabel(Context context);

    String getContactLabel(Context context);

    String getSecondaryName(Context context);

    String getImprintUrl();

    String getPrivacyUrl();

    String getTermsUrl();

    String getAppSharingUrl();

    boolean isVisibleOnHome();

    boolean isRegistrationOpen();

    boolean isFitnessNation();

    boolean isProfileValid(UserProfile2 profile);

    boolean applyNewsConfig(Object config);

    Boolean findSelection(String id);

    String getFirstPoiId();

    Set<String> getPoiIds();

    boolean hasPoiSelection();

    Object createBinding(PreferenceStore pref);

    de.lorletec.core.db.model.AppSettings getSettings();

    void saveSettings();

    // the same styling and links under the names the profile editor uses

    // (the community tab's feeds)
    /** A branded app (its own studio feed title). */
    default boolean isBranded() {
        return de.lorletec.AppFlags.brandedApp;
    }

    /** The branded app's studio (getName: the title of its feed). */
    default de.lorletec.core.db.model.AppSettings getStudio() {
        return getSettings();
    }

    default void applyBranding(Context context, androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        styleSwipeRefresh(context, layout);
    }

    /** The feed of all members. */
    default boolean isGlobalFeedEnabled() {
        return true;
    }

    /** The feed of the profile's own posts (for a signed-in profile). */
    default boolean hasOwnFeed(UserProfile2 profile) {
        return profile != null;
    }

    default boolean isPullToRefreshEnabled() {
        return true;
    }

    /** Comments are written in the name of another profile (none in this build). */
    default boolean hasCommentUser() {
        return getCommentUser() != null;
    }

    default Object getCommentUser() {
        return null;
    }

    default int getTint() {
        return getPrimaryColor();
    }

    default void applyToToolbar(Activity a, View toolbar) {
        tintToolbar(a, toolbar);
    }

    /** Brand apps may list all studios at once instead of page by page; none does so far. */
    default boolean isPagingDisabled() {
        return false;
    }

    default void applyTo(View view) {
        tintViewsWithoutContext(view);
    }

    default boolean isActive() {
        return isThemeEnabled();
    }

    default boolean isCustomized() {
        return isThemeEnabled();
    }

    default boolean isThemed() {
        return isThemeEnabled();
    }

    default void tintProgressBar(ProgressBar progressBar) {
        styleProgressBar(progressBar);
    }

    default boolean hasCustomColor() {
        return isThemeEnabled();
    }

    default int getCustomColor() {
        return customColor();
    }

    default int customColor() {
        return getPrimaryColor();
    }

    default boolean hasButtonStyle() {
        return isThemeEnabled();
    }

    default void applyButtonStyle(Context context, View view) {
        tintMaterialButton(view);
    }

    default void applyStyle(Context context, View view) {
        tintViews(context, view);
    }

    default void applyColors(View... views) {
        tintViewsWithoutContext((Object[]) views);
    }

    default void applyTextStyle(boolean primary, boolean bold, TextView... views) {
        tintTextViews(primary, bold, views);
    }

    default void styleTextView(boolean primary, boolean bold, TextView... views) {
        applyTextStyle(primary, bold, views);
    }

    default void styleText(TextView view) {
        tintTextViews(true, false, view);
    }

    default void load(TextView view) {
        tintTextViews(true, false, view);
    }

    default void styleProgressBar(Context context, ProgressBar view) {
        tintViews(context, view);
    }

    default void styleControls(Context context, View... views) {
        tintViews(context, (Object[]) views);
    }

    default String getUrl() {
        return getPrivacyUrl();
    }

    default String appendCustomFlag(Context context) {
        return getPrivacyUrl();
    }

    default String getImprintUrl(Context context) {
        return getImprintUrl();
    }

    /** The brand's contact link (legal.contact) of a branded app, as getImprintUrl; none otherwise (the contact web page opens). */
    default String getContactUrl(Context context) {
        return de.lorletec.AppFlags.brandedApp && !de.lorletec.AppFlags.hideLegalLinks ? getContactLabel(context) : null;
    }

    default String getShareText() {
        return getAppSharingUrl();
    }

    // the same styling under the names the home tabs use

    default boolean isEnabled() {
        return isThemeEnabled();
    }

    default boolean isCustom() {
        return isThemeEnabled();
    }

    default boolean isMapEnabled() {
        return isThemeEnabled();
    }

    default boolean isAnimated() {
        return isThemeEnabled();
    }

    default boolean isTinted() {
        return isThemeEnabled();
    }

    /** The style of the stream's header row (0 = the plain one). */
    default int getHeaderStyle() {
        return 0;
    }

    /** Brand colours of a pull-to-refresh spinner. */
    default void styleSwipeRefresh(Context context, androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        if (hasCustomColor()) layout.setColorSchemeColors(getCustomColor());
    }

    /** The brand background of a screen. */
    default void styleBackground(Context context, View view) {
        applyStyle(context, view);
    }

    default boolean hasCustomColors() {
        return isThemeEnabled();
    }

    default boolean hasCustomTheme() {
        return isThemeEnabled();
    }

    /** Tab/label colours of a branded screen: selected in the brand colour, else the text colour. */
    default android.content.res.ColorStateList getForegroundColors() {
        return app.util2.MapUtils.createColorStateList(getPrimaryColor(), getTextColor());
    }

    default boolean hasCustomStyle() {
        return isThemeEnabled();
    }

    /** The colour of active controls (course details' tabs and buttons). */
    default int activeColor() {
        return getSecondaryColor();
    }

    default int statusBarColor() {
        return getPrimaryDarkColor();
    }

    /** The brand's own texts (custom apps). */
    default ItemStyle texts() {
        return this;
    }

    /** The label of the book button; null: the default. */
    default String bookButtonText() {
        return null;
    }

    default int mapProvider() {
        return getPrimaryColor();
    }

    default int accentColor() {
        return getPrimaryColor();
    }

    default int tryAccentColor() {
        return getPrimaryColor();
    }

    default int getAccentColor() {
        return getPrimaryColor();
    }

    default int badgeBackgroundColor() {
        return getPrimaryColor();
    }

    default int badgeTextColor() {
        return getButtonTextColor();
    }

    default int getTextColor() {
        return getButtonTextColor();
    }

    default ColorStateList primaryColors() {
        return getPrimaryTint();
    }

    default ColorStateList getColorSecondaryStateList() {
        return ColorStateList.valueOf(getSecondaryColor());
    }

    default void applyTo(Object... views) {
        tintViewsWithDefault(views);
    }

    default void apply(Context context, Object... views) {
        tintViews(context, views);
    }

    default void applyTheme(Context context, Object... views) {
        tintViews(context, views);
    }

    default void applyCardStyle(Context context, Object... views) {
        tintViews(context, views);
    }

    default void applyColors(Context context, Object... views) {
        tintViews(context, views);
    }

    default void applyStyle(boolean withText, boolean withBg, View... views) {
        tintTextViews(withText, withBg, views);
    }

    default void setStyle(boolean withText, boolean withBg, View... views) {
        tintTextViews(withText, withBg, views);
    }

    default void styleButtons(boolean withText, boolean withBg, View... views) {
        tintTextViews(withText, withBg, views);
    }

    default void applyTint(Object... views) {
        tintViewsWithoutContext(views);
    }

    default void setMapView(View view) {
        tintViewsWithoutContext(view);
    }

    default void styleProgressBar(View progressBar) {
        tintViewsWithoutContext(progressBar);
    }

    default void styleComingSoonFrame(Object... views) {
        tintViewsWithoutContext(views);
    }

    /**
     * Shows a spinning progress icon on a (material) button until the caller stops it.
     */
    default void showLoading(View button) {
        if (!(button instanceof com.google.android.material.button.MaterialButton)) {
            return;
        }
        androidx.swiperefreshlayout.widget.CircularProgressDrawable progress =
                new androidx.swiperefreshlayout.widget.CircularProgressDrawable(button.getContext());
        progress.setStyle(androidx.swiperefreshlayout.widget.CircularProgressDrawable.DEFAULT);
        progress.setColorSchemeColors(((com.google.android.material.button.MaterialButton) button).getCurrentTextColor());
        ((com.google.android.material.button.MaterialButton) button).setIcon(progress);
        progress.start();
    }

    // the same members under the names the project loading (PoiService) uses

    default de.lorletec.core.db.model.AppSettings getCustomization() {
        return getSettings();
    }

    default boolean updateNewsConfiguration(Object config) {
        return applyNewsConfig(config);
    }

    default void save() {
        saveSettings();
    }

    /** True when the screens draw behind the system bars. */
    default boolean isImmersiveEnabled() {
        return false;
    }

    /** The height of the bottom system bar the screens draw behind; 0 while they do not (isImmersiveEnabled). */
    default int getBottomInset() {
        return 0;
    }

    /** Pads the views by the top and/or bottom system bar insets. */
    default void applyInsets(boolean top, boolean bottom, View... views) {
        for (View view : views) {
            if (view == null) continue;
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), top ? bars.top : v.getPaddingTop(), v.getPaddingRight(), bottom ? bars.bottom : v.getPaddingBottom());
                return insets;
            });
        }
    }

    /** Pads the views by the system bar insets (used in immersive mode). */
    default void applyInsets(Activity activity, View... views) {
        for (View view : views) {
            if (view == null) continue;
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
                return insets;
            });
        }
    }

    /** The settings of the custom menu button (label, url, enabled). */
    default Object customButtonSettings(PreferenceStore pref) {
        return createBinding(pref);
    }
}
