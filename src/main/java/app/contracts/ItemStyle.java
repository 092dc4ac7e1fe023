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

    default void applyTo(View view) {
        tintViewsWithoutContext(view);
    }

    default boolean isActive() {
        return isThemeEnabled();
    }

    default boolean isCustomized() {
        return isThemeEnabled();
    }

    default boolean hasCustomColor() {
        return isThemeEnabled();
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

    default String getContactUrl(Context context) {
        return getContactLabel(context);
    }

    default String getShareText() {
        return getAppSharingUrl();
    }
}
