/*
 * Holds the app's brand and theme state: colours, the logo bitmap, legal, menu and service URLs,
 * the selected gym locations and a persisted settings model that mirrors most of these fields. The
 * constructor fills the state from a cached settings model, or one built from the given
 * AppSettings, and reads a previously saved logo file. applySettings takes a remote
 * ApplicationSettings, compares each value with the current state, writes changes to both the
 * fields and the model, saves the model when something changed and then calls the BrandListener
 * once per kind of change and the ThemeColors listener. Derived colours and ColorStateLists are
 * built lazily, with 0 or null meaning "not built yet", and resetColors clears them whenever the
 * base colours change. The tint methods pick a colour treatment by view type and apply these
 * colours to the given views.
 */
package app.brand;

import projects.ApplicationSettings;
import app.remoteconfig.ContentConfig;
import app.remoteconfig.GymTimelines;
import app.remoteconfig.NewsConfig;
import app.remoteconfig.NewsSettings;

import de.lorletec.AppFlags;
import app.contracts.DrawableTintable;
import app.contracts.ItemStyle;
import app.contracts.PreferenceStore;
import app.contracts.ThemeColors;
import app.contracts.UserProfile2;
import app.contracts.UserSettings2;
import app.projectstate.ListUtils;
import app.util2.BitmapUtils;
import app.util2.ButtonStyleUtils;
import app.util2.GlideTarget;
import app.util2.StringUtils;

import app.logging.Logger;

import files.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.AppFeatures;
import de.lorletec.R;
import de.lorletec.common.views.viewpager2.TabLayoutAuto;
import de.lorletec.core.db.model.CustomButton;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.view.ButtonTintDrawable;
import de.lorletec.view.viewpager2.TabLayoutAuto2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static app.util2.EmptyUtils.isEmpty;
import static app.util2.EmptyUtils.isEmptyArray;
import static app.util2.EmptyUtils.isEmptyCollection;
import static app.util2.EmptyUtils.isEmptyMap;
import static app.util2.ReflectionUtils.toMap;
import static app.util2.StringUtils.diffKeys;
import static app.util2.StringUtils.sameElements;
import static app.util2.TintUtils.createTint;
import static app.util2.TintUtils.tint;

public class BrandThemeController implements ItemStyle {

    /**
     * Persisted settings model. Every update path writes here as well as to the matching field, so
     * that the before and after reflection diff in applySettings sees the change and asyncUpdate
     * stores it.
     */
    public de.lorletec.core.db.model.AppSettings settings;
    public int tertiaryColor;
    public String appSharing;
    /**
     * Built lazily by getPrimaryTint from secondaryColor. Some tint branches read this field
     * directly, so they get null until getPrimaryTint has run after the last resetColors.
     */
    private ColorStateList primaryTint;
    private ColorStateList hintTint;
    public int primaryColor, secondaryColor;
    public int buttonTextColor;
    /**
     * Cached blend of secondaryColor halfway to white. 0 means not computed; resetColors sets it
     * back to 0.
     */
    private int lighterColor;
    private int cachedColor;
    private ColorStateList buttonTint;
    /**
     * Set through setThemeListener and called at the end of every applySettings call that gets
     * non-null settings.
     */
    private ThemeColors themeListener;
    public int disabledColor;
    /**
     * Filled from the saved logo file in loadSettings or from a download through applyLogo. While
     * it is null and a logo URL is known, loadLogo starts a download.
     */
    public Bitmap logoBitmap;
    public String imprintUrl;
    public String privacyUrl;
    private int primaryDarkColor;
    public String termsUrl;
    public int switchOffColor;
    private ColorStateList fabTint;
    /**
     * Built on the first tintMaterialButton call and then shared by every MaterialButton.
     * resetColors does not clear it, so it keeps the buttonTextColor of that first call.
     */
    private com.google.android.material.progressindicator.IndeterminateDrawable<?> buttonIndicator;
    /**
     * Built by ensureCheckboxTint, checked state to secondaryColor and any other state to
     * disabledColor; null after resetColors.
     */
    private ColorStateList checkboxTint;
    /**
     * Built by ensureSwitchTint for both thumb and track, checked state to secondaryColor and any
     * other state to switchOffColor.
     */
    private ColorStateList switchTint;
    /**
     * Cached blend of secondaryColor a quarter of the way to black, with 0 meaning not computed.
     */
    private int shadowColor;

    public String menuTitle;
    public String menuUrl;
    public String serviceUrl;
    public boolean ownServiceUrl;
    /**
     * Location ids of the brand. applySettings keeps only non-empty entries starting with "poi:".
     * Null until settings with a selection are loaded; filterPoiMap needs it to be non-null.
     */
    public Set<String> selectedLocations;
    public String defaultGymChatPoi;

    /**
     * Keys of the remote appointment_booking map whose lists are not empty, stored as a set.
     */
    public Set<String> bookingPois;

    /**
     * All state comes from loadSettings. Without a context the resource colours stay 0 and the
     * saved logo is not read.
     */
    public BrandThemeController(Context context, AppSettings settings) {
        loadSettings(settings, context);
    }

    /**
     * Reads title and URL from custom_menu_button; an absent button clears both. The two values
     * are compared and written as a pair, so a change in either one rewrites both fields and both
     * model values and returns true.
     */
    private boolean updateMenuButton(ApplicationSettings r) {
        String title, url;
        if (r.custom_menu_button != null) {
            url = r.custom_menu_button.url;
            title = r.custom_menu_button.title;
        } else {
            url = title = null;
        }
        // For example, a title that stays the same while the URL goes from null to a value still
        // counts as a change, because either comparison is enough.
        if (!StringUtils.equalsNullSafe(title, menuTitle)
                || !StringUtils.equalsNullSafe(url, menuUrl)
        ) {
            menuTitle = title;
            menuUrl = url;
            settings.menuTitle = menuTitle;
            settings.menuUrl = menuUrl;
            return true;
        }
        return false;
    }

    /**
     * Unlike updateMenuButton, the URL and the own-URL flag are checked on their own, so either
     * can change without the other. The result is true if at least one of them was updated. An
     * absent menu button clears the URL and sets the flag to false.
     */
    private boolean updateServiceUrl(ApplicationSettings r) {
        String url;
        boolean isOwn;
        if (r.custom_menu_button != null) {
            url = r.custom_menu_button.service_url;
            isOwn = r.custom_menu_button.is_own_service_url;
        } else {
            url = null;
            isOwn = false;
        }

        boolean result = false;
        if (!StringUtils.equalsNullSafe(serviceUrl, url)) {
            serviceUrl = url;
            settings.serviceUrl = serviceUrl;
            result = true;
        }

        if (ownServiceUrl != isOwn) {
            ownServiceUrl = isOwn;
            settings.ownServiceUrl = ownServiceUrl;
            result = true;
        }
        return result;
    }

    /**
     * Builds the checkbox tint only once per colour set. resetColors nulls it, which makes the
     * next call rebuild it from the current colours.
     */
    private void ensureCheckboxTint() {
        if (checkboxTint != null) return;

        // ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so the checked entry has to come first or checked boxes would get the unchecked
        // colour.
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] {}  // unchecked
        };

        // Colours line up with the state sets by index: checked gets secondaryColor, everything
        // else gets disabledColor.
        final int[] colors = new int[] {
                secondaryColor,
                disabledColor
        };

        checkboxTint = new ColorStateList(states, colors);
    }

    /**
     * Same pattern as ensureCheckboxTint, but the unchecked colour is switchOffColor, which is
     * only set when loadSettings had a context.
     */
    private void ensureSwitchTint() {
        if (switchTint != null) return;

        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] {}  // unchecked
        };

        final int[] colors = new int[] {
                secondaryColor,
                switchOffColor
        };

        switchTint = new ColorStateList(states, colors);
    }

    /**
     * Stores the logo as a PNG under filename in the app directory and returns the bitmap that was
     * written. Images wider or taller than 1000 pixels go through BitmapUtils.scaleDown with a
     * 1000 by 1000 bound; smaller ones are copied with createBitmap. A null bitmap deletes any
     * stored file and returns null, which removes the saved logo. An IOException is logged and
     * also gives null.
     */
    private Bitmap saveResizedBitmap(Bitmap bmp, String filename, Context context) {
        FileOutputStream out = null;
        try {
            File file = new File(FileUtils.getDir(context, null), filename);
            if (bmp != null) {

                final Bitmap[] r = new Bitmap[1];
                if (bmp.getWidth() > 1000 || bmp.getHeight() > 1000) {
                    r[0] = BitmapUtils.scaleDown(bmp, 1000, 1000);
                } else {
                    r[0] = Bitmap.createBitmap(bmp);
                }

                // The file is opened only after the bitmap is ready, and the finally block closes
                // the stream on every path, including the delete path where it stays null.
                out = new FileOutputStream(file);
                r[0].compress(Bitmap.CompressFormat.PNG, 100, out);

                return r[0];
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (IOException e) {
            Logger.error(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
        return null;
    }

    /**
     * Runs from the Glide callback in loadLogo. setLogo also receives null when saving failed, and
     * the listener is told the logo loaded in either case.
     */
    private void applyLogo(Context context, Bitmap original, BrandListener listener) {
        Bitmap r = saveResizedBitmap(original, KEY_LOGO_JPG, context);
        setLogo(r);
        if (listener != null) listener.onLogoLoaded();
    }

    /**
     * Uses the settings model cached by ListUtils if there is one, otherwise builds one from the
     * given AppSettings. Menu and service values are always copied, while colours, URLs and
     * location sets are copied only when branding or a custom theme is on; otherwise the colour
     * fields stay 0.
     */
    private void loadSettings(AppSettings appSettings, Context context) {
        settings = ListUtils.getCachedSettings();
        if (settings == null) {
            settings = new de.lorletec.core.db.model.AppSettings(appSettings);
        }
        menuTitle = settings.menuTitle;
        menuUrl = settings.menuUrl;
        serviceUrl = settings.serviceUrl;
        ownServiceUrl = settings.ownServiceUrl;
        if (isThemeEnabled()) {
            primaryColor = settings.primaryColor;
            secondaryColor = settings.secondaryColor;
            buttonTextColor = settings.buttonTextColor;
            imprintUrl = settings.imprintUrl;
            privacyUrl = settings.privacyUrl;
            contactUrl = settings.contactUrl;
            termsUrl = settings.termsUrl;
            appSharing = settings.appSharingUrl;
            defaultGymChatPoi = settings.defaultGymChatPoi;

            selectedLocations = settings.selectedLocations;

            bookingPois = settings.bookingPois;

            // Resource colours and the logo need a context; with a null context disabledColor,
            // tertiaryColor and switchOffColor stay 0.
            if (context != null) {
                disabledColor = ContextCompat.getColor(context, R.color.disabled);
                tertiaryColor = ContextCompat.getColor(context, R.color.ne_text_icon);
                switchOffColor = ContextCompat.getColor(context, R.color.ne_off_toggle);

                if (logoBitmap == null) {
                    File appDir = FileUtils.getDir(context, null);
                    try {
                        if (logoBitmap == null) {
                            File f = new File(appDir, KEY_LOGO_JPG);
                            // The file exists only after an earlier applyLogo saved a downloaded
                            // logo under the same name.
                            if (f.exists()) {
                                FileInputStream in = new FileInputStream(f);
                                try {
                                    // A stream that cannot be decoded makes decodeStream return
                                    // null, so logoBitmap stays null and hasLogoUrlPending can
                                    // still start a download.
                                    logoBitmap = BitmapFactory.decodeStream(in, null, null);
                                } finally {
                                    FileUtils.closeQuietly(in);
                                }
                            }
                        }
                    } catch (OutOfMemoryError | FileNotFoundException ignored) {
                        Logger.error(ignored);
                    }
                }
            }
        }
    }
    /**
     * One file name is used for both saving and loading, so the logo stored by applyLogo is the
     * one loadSettings reads on the next start.
     */
    private static final String KEY_LOGO_JPG = "assets_login_logo.jpg";

    /**
     * Removes entries in place through the iterator, which is what lets the map shrink during
     * iteration. Keys not found in selectedLocations are dropped; a null selectedLocations throws
     * NullPointerException.
     */
    private void filterPoiMap(HashMap<String, Poi> pois) {
        Iterator<Map.Entry<String, Poi>> it = pois.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Poi> e = it.next();
            if (!selectedLocations.contains(e.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * The argument is cast to a raw HashMap, so any other map type throws ClassCastException.
     */
    public void filterSelectedPois(Object pois) {
        filterPoiMap((HashMap) pois);
    }

    /**
     * Filters the given list in place and returns that same list. If the list or the selection is
     * empty, nothing is removed. For example [poi:1, poi:2] with selection {poi:2} becomes
     * [poi:2]. The list has to support iterator removal.
     */
    public List<Poi> filterPoiList(List<Poi> list) {
        if (!isEmptyCollection(list) && !isEmptyCollection(selectedLocations)) {
            Iterator<Poi> it = list.iterator();
            while (it.hasNext()) {
                Poi i = it.next();
                if (!selectedLocations.contains(i.getId())) {
                    it.remove();
                }
            }
        }
        return list;
    }


    /**
     * A brand title is used only in branded apps and only when the settings carry a non-empty
     * title; every other case falls back to the application_name string.
     */
    public static CharSequence getAppTitle(ItemStyle t, Resources r) {
        if (AppFlags.brandedApp) {
            if (t.getSettings() != null && !isEmpty(t.getSettings().getTitle())) {
                return t.getSettings().getTitle();
            }
        }
        return r.getString(R.string.application_name);
    }

    /**
     * Parses the three remote colours. The button text colour stays white when the remote value is
     * empty. Only a change in at least one of them resets the derived caches and writes the new
     * values to the model, which is what makes applySettings report onColorsChanged.
     */
    private boolean updateColors(Context context, ApplicationSettings r) {
        int primaryColor = parseColorOrDefault(context, r.primary_color);
        int secondaryColor = parseColorOrDefault(context, r.secondary_color);
        int buttonTextColor = Color.WHITE;
        if (!isEmpty(r.button_text_color)) {
            buttonTextColor = parseColorOrDefault(context, r.button_text_color);
        }

        if (primaryColor != this.primaryColor
                || secondaryColor != this.secondaryColor
                || buttonTextColor != this.buttonTextColor) {

            resetColors(primaryColor, secondaryColor, buttonTextColor);
            settings.primaryColor = primaryColor;
            settings.secondaryColor = secondaryColor;
            settings.buttonTextColor = buttonTextColor;
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for a null context or an empty string. A missing hash sign is added, so "ff0000"
     * becomes "#ff0000" and parses to 0xFFFF0000. An invalid value becomes black and shows a
     * toast; if showing the toast throws, the error is only logged and black is still returned.
     */
    private int parseColorOrDefault(Context context, String color) {
        int out = 0;
        if (context != null && !isEmpty(color)) {
            try {
                String hexColor;
                if (color.startsWith("#")) {
                    hexColor = color;
                } else {
                    hexColor = "#" + color;
                }
                out = Color.parseColor(hexColor);
            } catch (IllegalArgumentException e) {
                out = Color.BLACK;
                try {
                    Toast.makeText(context, "Incorrect color value: " + color, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                    Logger.warn(ignored, "parseColor: "+color);
                }
            }
        }
        return out;
    }

    /**
     * Sets the base colours and zeroes or nulls every cache built from them, so each getter and
     * ensure method rebuilds with the new colours on its next call. The Material button indicator
     * is not part of this reset.
     */
    private void resetColors(int primaryColor, int secondaryColor, int buttonTextColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.buttonTextColor = buttonTextColor;
        lighterColor = 0;
        cachedColor = 0;
        primaryDarkColor = 0;
        shadowColor = 0;
        primaryTint = null;
        hintTint = null;
        fabTint = null;
        buttonTint = null;
        checkboxTint = null;
        switchTint = null;
    }

    private void setLogo(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public String contactUrl;

    /**
     * Always false unless the profile check flag is on; only then does the profile's own flag
     * decide.
     */
    private boolean isProfileFeatureEnabled(UserProfile profile) {
        if (!AppFlags.profileCheckEnabled) return false;
        return profile.isFeatureEnabled();
    }

    /**
     * Runs only in branded apps and copies each gym flag that differs, returning true if any did.
     * gymEnabled is updated before the gymId check, so the new value decides whether the id is
     * taken from the timelines or cleared; the chain title follows gymChainEnabled in the same
     * way. Null timelines change nothing.
     */
    private boolean updateGymSettings(GymTimelines r) {
        if (!AppFlags.brandedApp) return false;

        boolean isModified = false;
        if (r != null) {
            boolean v = r.gymEnabled;
            if (v != settings.gymEnabled) {
                settings.gymEnabled = v;
                isModified = true;
            }
            v = r.gym_visible_all;
            if (v != settings.gymVisibleAll) {
                settings.gymVisibleAll = v;
                isModified = true;
            }
            v = r.gym_chain_visible_all;
            if (v != settings.gymChainVisibleAll) {
                settings.gymChainVisibleAll = v;
                isModified = true;
            }
            if (settings.gymEnabled) {
                if (!StringUtils.equalsNullSafe(settings.gymId, r.gymId())) {
                    settings.gymId = r.gymId();
                    isModified = true;
                }
            } else if (!isEmpty(settings.gymId)) {
                settings.gymId = null;
                isModified = true;
            }
            v = r.gymChainEnabled;
            if (v != settings.gymChainEnabled) {
                settings.gymChainEnabled = v;
                isModified = true;
            }
            v = r.fitness_nation;
            if (v != settings.fitnessNation) {
                settings.fitnessNation = v;
                isModified = true;
            }
            if (settings.gymChainEnabled) {
                if (!StringUtils.equalsNullSafe(settings.gymChainCustomTitle, r.gymChainCustomTitle)) {
                    settings.gymChainCustomTitle = r.gymChainCustomTitle;
                    isModified = true;
                }
            }  else if (!isEmpty(settings.gymChainCustomTitle)) {
                settings.gymChainCustomTitle = null;
                isModified = true;
            }
        }
        return isModified;
    }




    /**
     * Themed apps tint every view with secondaryColor. Unthemed apps change nothing, except when
     * the only argument is a SwipeRefreshLayout, which gets the default spinner colour.
     */
    @Override
    public void tintViews(Context context, Object... views) {
        if (views == null) {
            return;
        }

        if (AppFlags.brandedApp || AppFlags.customTheme) {
            tintViewsWithColor(context, secondaryColor, views);
            return;
        }

        if (views.length == 1 && views[0] instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) views[0]).setColorSchemeResources(R.color.ne_on_surface);
        }
    }

    /**
     * Same dispatch as tintViews but with primaryColor as the base colour; does nothing for
     * unthemed apps.
     */
    public void tintViewsPrimary(Context context, Object... views) {
        if (!AppFlags.brandedApp && !AppFlags.customTheme) {
            return;
        }
        tintViewsWithColor(context, primaryColor, views);
    }

    /**
     * With a null context the Toolbar branch is skipped, and Buttons are tinted with a null
     * context.
     */
    @Override
    public void tintViewsWithoutContext(Object... views) {
        tintViews(null, views);
    }

    /**
     * Themed apps go through tintAllViews with a null context, so its TextView branch also tints
     * backgrounds and Toolbars are skipped.
     */
    @Override
    public void tintViewsWithDefault(Object... views) {
        if (views == null) {
            return;
        }

        if (AppFlags.brandedApp || AppFlags.customTheme) {
            tintAllViews(null, views);
            return;
        }

        if (views.length == 1 && views[0] instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) views[0]).setColorSchemeResources(R.color.ne_on_surface);
        }
    }

    /**
     * Picks a treatment by the runtime type of each entry and skips nulls. The order of the checks
     * matters because of subclassing: FloatingActionButton is an ImageButton, ImageButton is an
     * ImageView, SwitchCompat and AppCompatCheckBox are Buttons, and Button is a TextView. Moving
     * a general type above a specific one would give the specific views the wrong treatment.
     */
    public void tintViewsWithColor(Context context, int color, Object... views) {
        if (views == null) {
            return;
        }

        for (Object view : views) {
            if (view == null) continue;

            if (view instanceof TabLayout) {
                tint((TabLayout) view, color, getButtonTint());
            } else if (view instanceof TabLayoutAuto) {
                tint((TabLayoutAuto) view, color, getButtonTint());
            } else if (view instanceof TabLayoutAuto2) {
                TabLayoutAuto2 auto = (TabLayoutAuto2) view;
                auto.setSelectedTabIndicatorColor(color);
                auto.setTabTextColors(getButtonTint());
            } else if (view instanceof BottomNavigationView) {
                tint((BottomNavigationView) view, getButtonTint());
            } else if (view instanceof FloatingActionButton) {
                tint((FloatingActionButton) view, primaryTint, getFabTint());
            } else if (view instanceof DrawableTintable) {
                ((DrawableTintable) view).setDrawablesTint(buttonTextColor);
                ((TextView) view).setTextColor(buttonTextColor);
                if (view instanceof ButtonTintDrawable) {
                    tint(color, (View) view);
                }
            } else if (view instanceof ImageButton) {
                tint((ImageView) view, buttonTextColor);
                tint(color, (View) view);
            } else if (view instanceof ImageView) {
                tint((ImageView) view, secondaryColor);
            } else if (view instanceof SwitchCompat) {
                ensureSwitchTint();
                SwitchCompat sc = (SwitchCompat) view;
                sc.setThumbTintList(switchTint);
                sc.setTrackTintList(switchTint);
            } else if (view instanceof AppCompatCheckBox) {
                ensureCheckboxTint();
                tint((AppCompatCheckBox) view, checkboxTint);
            } else if (view instanceof Button) {
                tint(context, color, getPrimaryTint(), buttonTextColor, (Button) view);
            } else if (view instanceof Drawable) {
                Drawable d = (Drawable) view;
                tint(d, color);
            } else if (view instanceof CollapsingToolbarLayout) {
                ((CollapsingToolbarLayout)view).setContentScrimColor(primaryColor);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(buttonTextColor);
            } else if (view instanceof Toolbar) {
                // Toolbar tinting needs an Activity; any other or null context leaves the toolbar
                // unchanged.
                if (context instanceof Activity) {
                    tint((Toolbar) view, (Activity) context, primaryColor, getPrimaryDarkColor());
                }
            } else if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) view).setColorSchemeColors(getPrimaryDarkColor());
            } else if (view instanceof ProgressBar) {
                final ProgressBar p = ((ProgressBar) view);
                // Indeterminate bars take the given colour. Determinate bars take the cached
                // primaryTint, which can be null when getPrimaryTint has not run since the last
                // reset.
                if (p.isIndeterminate()) {
                    tint(((ProgressBar) view), color);
                } else {
                    p.setProgressTintList(primaryTint);
                }
            } else if (view instanceof TextInputLayout) {
                TextInputLayout ti = ((TextInputLayout) view);
                ti.setHintTextColor(getHintTint());
                ti.setBoxStrokeColor(secondaryColor);
            } else if (view instanceof CardView) {
                ((CardView) view).setCardBackgroundColor(getPrimaryTint());
            } else {
                // Every remaining entry is cast to View, so passing any other object type throws
                // ClassCastException.
                tint(color, (View) view);
            }
        }
    }

    @Override
    public void tintTextViews(boolean withText, boolean withBg, View ... views) {
        // Skipped for unthemed apps. withText sets secondaryColor as the text colour, and withBg
        // tints the background with the cached primaryTint. Views that are not TextViews are
        // ignored.
        if (isThemeEnabled() && !isEmptyArray(views)) {
            for (View v : views) {
                if (v instanceof TextView) {
                    if (withText) ((TextView) v).setTextColor(secondaryColor);
                    if (withBg) tint(primaryTint, (TextView) v);
                }
            }
        }
    }

    /**
     * Tints all views to {@link #secondaryColor}
     */
    @Override
    public void tintSecondaryViews(Object... views) {
        // Every non-null entry has to be a View, because each one is cast before it is tinted.
        if (isEmptyArray(views)) {
            return;
        }
        final int color = secondaryColor;
        for (Object o : views) {
            if (o == null) continue;
            tint(color, (View) o);
        }
    }

    /** Tints the views (tabs, switches ...) in the theme's colours. */
    public void switchTint(Context context, Object... views) {
        // Delegates to tintAllViews, so the TextView branch there applies to both text and
        // background.
        tintAllViews(context, views);
    }

    /**
     * Same type dispatch as tintViewsWithColor, with the base colour fixed to secondaryColor. The
     * difference is the TextView branch, which tints text and background together.
     */
    public void tintAllViews(Context context, Object... views) {
        if (views == null) {
            return;
        }


        final int color = secondaryColor;
        // This local shadows the field primaryColor and holds the cached tint list, which may be
        // null. That is why the scrim and Toolbar branches use this.primaryColor.
        final ColorStateList primaryColor = primaryTint;

        for (Object view : views) {
            if (view == null) continue;

            // special handling of tabs
            if (view instanceof TabLayout) {
                tint((TabLayout) view, color, getButtonTint());
            } else if (view instanceof TabLayoutAuto) {
                tint((TabLayoutAuto) view, color, getButtonTint());
            } else if (view instanceof TabLayoutAuto2) {
                TabLayoutAuto2 auto = (TabLayoutAuto2) view;
                auto.setSelectedTabIndicatorColor(color);
                auto.setTabTextColors(getButtonTint());
            } else if (view instanceof BottomNavigationView) {
                tint((BottomNavigationView) view, getButtonTint());
            } else if (view instanceof FloatingActionButton) {
                tint((FloatingActionButton) view, primaryTint, getFabTint());
            } else if (view instanceof DrawableTintable) {
                ((DrawableTintable) view).setDrawablesTint(buttonTextColor);
                ((TextView) view).setTextColor(buttonTextColor);
                if (view instanceof ButtonTintDrawable) {
                    tint(color, (View) view);
                }
            } else if (view instanceof ImageButton) {
                tint((ImageView) view, buttonTextColor);
                tint(color, (View) view);
            } else if (view instanceof ImageView) {
                tint((ImageView) view, color);
            } else if (view instanceof SwitchCompat) {
                ensureSwitchTint();
                SwitchCompat sc = (SwitchCompat) view;
                sc.setThumbTintList(switchTint);
                sc.setTrackTintList(switchTint);
            } else if (view instanceof AppCompatCheckBox) {
                ensureCheckboxTint();
                tint((AppCompatCheckBox) view, checkboxTint);
            } else if (view instanceof Button) {
                tint(context, color, getPrimaryTint(), buttonTextColor, (Button) view);
            } else if (view instanceof Drawable) {
                Drawable d = (Drawable) view;
                tint(d, color);
            } else if (view instanceof CollapsingToolbarLayout) {
                ((CollapsingToolbarLayout)view).setContentScrimColor(this.primaryColor);
            } else if (view instanceof TextView) {
                tint(color, primaryColor, (TextView) view);
            } else if (view instanceof Toolbar) {
                if (context instanceof Activity) {
                    tint((Toolbar) view, (Activity) context, this.primaryColor, getPrimaryDarkColor());
                }
            } else if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) view).setColorSchemeColors(getPrimaryDarkColor());
            } else if (view instanceof ProgressBar) {
                final ProgressBar p = ((ProgressBar) view);
                if (p.isIndeterminate()) {
                    tint(((ProgressBar) view), color);
                } else {
                    p.setProgressTintList(primaryColor);
                }
            } else if (view instanceof TextInputLayout) {
                TextInputLayout ti = ((TextInputLayout) view);
                ti.setHintTextColor(getHintTint());
                ti.setBoxStrokeColor(color);
            } else if (view instanceof CardView) {
                ((CardView) view).setCardBackgroundColor(getPrimaryTint());
            } else {
                tint(color, (View) view);
            }
        }
    }

    /**
     * An empty id is never selected, and every id counts as selected when no theme is active.
     * Otherwise the id has to be a key of bookingPois, and an empty booking set selects nothing.
     */
    public boolean isLocationSelected(String id) {
        if (isEmpty(id)) return false;

        if (!isThemeEnabled()) return true;

        if (isEmptyCollection(bookingPois)) return false;

        return bookingPois.contains(id);
    }

    /**
     * Three results: null when no location selection was loaded, otherwise whether the id is in
     * it.
     */
    @Override
    public Boolean findSelection(String id) {
        if (selectedLocations == null) return null;

        return selectedLocations.contains(id);
    }

    /**
     * Needs the chat flag and an id. Branded apps show the chat only with gyms enabled, then
     * either for all users when gymVisibleAll is set or only for POI chats; other apps always show
     * it. For example, branded with gymEnabled true and gymVisibleAll false gives isPoiChat.
     */
    public boolean shouldShowGymChat(String idOfGymChatPoi, boolean isPoiChat) {
        if (!AppFlags.gymChatEnabled || isEmpty(idOfGymChatPoi)) {
            return false;
        }

        if (AppFlags.brandedApp) {
            if (settings.gymEnabled) {
                if (settings.gymVisibleAll) {
                    return true;
                }
                return isPoiChat;
            }
            return false;
        }
        return true;
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Blends primaryColor a quarter of the way to black and caches the result, with 0 meaning not
     * computed. For example 0xFF8080C0 becomes 0xFF606090, since each channel is multiplied by
     * 0.75.
     */
    @Override
    public int getPrimaryDarkColor() {
        if (primaryDarkColor == 0) {
           primaryDarkColor = ColorUtils.blendARGB(primaryColor, Color.BLACK, .25f);
        }
        return primaryDarkColor;
    }

    @Override
    public boolean isThemeEnabled() {
        return AppFlags.brandedApp || AppFlags.customTheme;
    }

    public int getPrimaryAccentColor() {
        return secondaryColor;
    }

    /** Banner ads of the app's screens (the ads stand-in: never enabled). */
    public boolean isAdEnabled() {
        return new ads.AdHelper().isEnabled();
    }

    /**
     * Ads are shown only when the context is an Activity; any other context does nothing.
     */
    public void showAd(Context context, android.view.View anchor) {
        if (context instanceof android.app.Activity) {
            new ads.AdHelper().show((android.app.Activity) context, anchor);
        }
    }

    /** Exactly one studio is selected for the app. */
    public boolean isSingleLocation() {
        return settings.selectedLocations != null && settings.selectedLocations.size() == 1;
    }

    /**
     * Applies the given application settings and notifies the listener about what changed.
     */
    public void applySettings(final ApplicationSettings settings, final Context context, final BrandListener listener) {
        // Null settings return at once, with no save and no callback. The gym flags are updated
        // before oldMap is taken, so gym changes never appear in changedKeys and are reported only
        // through gymChanged and onGymUpdated.
        if (settings == null) return;


        List<String> changedKeys = null;
        final boolean gymChanged = updateGymSettings(settings.timelines);
        final Map<String, Object> oldMap = toMap(de.lorletec.core.db.model.AppSettings.class, this.settings);
        boolean modified = false;
        boolean changedColors = false, changedTint = false, changedCategories = false, changedContent = false, changedNewsConfig = false, changedHealthScore = false;
        // Unbranded apps take only the menu button, the service URL, colours when a custom theme
        // is on, and the pass and trial flags when the feature is enabled. Everything from the
        // else branch onwards applies to branded apps only.
        if (!AppFlags.brandedApp) {
            modified = updateMenuButton(settings);
            modified |= updateServiceUrl(settings);
            if (AppFlags.customTheme) {
                changedColors = updateColors(context, settings);
                modified |= changedColors;
            }

            if (AppFeatures.isFeatureEnabled()) {
                if (settings.checkbox_guestpass_location != this.settings.guestPassLocation) {
                    this.settings.guestPassLocation = settings.checkbox_guestpass_location;
                    modified = true;
                }
                if (settings.enable_trial_training != this.settings.trialTraining) {
                    this.settings.trialTraining = settings.enable_trial_training;
                    modified = true;
                }
                if (settings.checkbox_daypass_feature != this.settings.daypassFeature) {
                    this.settings.daypassFeature = settings.checkbox_daypass_feature;
                    modified = true;
                }
                // A missing bodycheck block turns the home health score off.
                boolean showHealthScore = settings.bodycheck != null ? settings.bodycheck.show_health_score_in_home : false;
                if (showHealthScore != this.settings.showHealthScoreInHome) {
                    this.settings.showHealthScoreInHome = showHealthScore;
                    modified = true;
                }
            }
        } else try {
            if (settings.checkbox_guestpass_feature != this.settings.guestPassFeature) {
                this.settings.guestPassFeature = settings.checkbox_guestpass_feature;
                changedTint = modified = true;
            }
            if (settings.enable_bring_friend_feature != this.settings.bringFriendFeature) {
                this.settings.bringFriendFeature = settings.enable_bring_friend_feature;
                changedTint = modified = true;
            }
            // On this path content has to be non-null; it is read without a check.
            ContentConfig c = settings.content;
            if (c.training != this.settings.trainingEnabled) {
                this.settings.trainingEnabled = c.training;
                changedContent = modified = true;
            }
            if (c.nutrition != this.settings.nutritionEnabled) {
                this.settings.nutritionEnabled = c.nutrition;
                changedContent = modified = true;
            }
            if (c.company_fitness != this.settings.companyFitnessEnabled) {
                this.settings.companyFitnessEnabled = c.company_fitness;
                changedContent = modified = true;
            }
            // Without a bodycheck block both values stay false, so a missing block turns the
            // health score and the matrix setting off.
            boolean healthScore = false, disableMatrix = false;
            if (settings.bodycheck != null) {
                healthScore = settings.bodycheck.show_health_score_in_home;
                disableMatrix = settings.bodycheck.disable_matrix_for_bodycheck_results;
            }
            if (healthScore != this.settings.showHealthScoreInHome) {
                this.settings.showHealthScoreInHome = healthScore;
                changedHealthScore = modified = true;
            }
            if (disableMatrix != this.settings.disableMatrix) {
                this.settings.disableMatrix = disableMatrix;
                modified = true;
            }

            if (settings.bookingEnabled != this.settings.bookingEnabled) {
                this.settings.bookingEnabled = settings.bookingEnabled;
                modified = true;
            }

            if (settings.checkbox_guestpass_location != this.settings.guestPassLocation) {
                this.settings.guestPassLocation = settings.checkbox_guestpass_location;
                modified = true;
            }
            if (settings.enable_trial_training != this.settings.trialTraining) {
                this.settings.trialTraining = settings.enable_trial_training;
                modified = true;
            }
            if (settings.checkbox_daypass_feature != this.settings.daypassFeature) {
                this.settings.daypassFeature = settings.checkbox_daypass_feature;
                modified = true;
            }

            // A missing mandatory_user_information block clears all three requirements.
            boolean fullName = false, memberId = false, picture = false;
            if (settings.mandatory_user_information != null) {
                fullName = settings.mandatory_user_information.full_name;
                memberId = settings.mandatory_user_information.member_id;
                picture = settings.mandatory_user_information.picture;
            }

            // Missing rename values become null, which clears any earlier custom names.
            String myClassSchedule = null;
            String classBooking = null;
            if (settings.rename_item_names != null) {
                myClassSchedule = settings.rename_item_names.my_class_schedule;
                classBooking = settings.rename_item_names.class_booking;
            }

            if (fullName != this.settings.fullNameMandatory) {
                this.settings.fullNameMandatory = fullName;
                modified = true;
            }
            if (memberId != this.settings.memberIdMandatory) {
                this.settings.memberIdMandatory = memberId;
                modified = true;
            }
            if (picture != this.settings.pictureMandatory) {
                this.settings.pictureMandatory = picture;
                modified = true;
            }
            if (settings.show_scoring_system != this.settings.showScoringSystem) {
                this.settings.showScoringSystem = settings.show_scoring_system;
                modified = true;
            }

            if (!StringUtils.equalsNullSafe(myClassSchedule, this.settings.myClassSchedule)) {
                this.settings.myClassSchedule = myClassSchedule;
                modified = true;
            }
            if (!StringUtils.equalsNullSafe(classBooking, this.settings.classBooking)) {
                this.settings.classBooking = classBooking;
                modified = true;
            }

            // applyTo writes more values into the model. They do not set modified, but any field
            // changed there that toMap reads still shows up in changedKeys below.
            settings.applyTo(this.settings);

            if (applyNewsConfig(settings.news_configuration)) {
                changedNewsConfig = modified = true;
            }

            // News or chat update flags force a save even when no stored value changed.
            if (settings.newsUpdated || settings.chatUpdated) modified = true;

            changedColors = updateColors(context, settings);
            modified |= changedColors;

            // only poi locations are allowed
            Set<String> selectedLocations = new HashSet<>();
            if (!isEmptyCollection(settings.selected_locations)) {
                for (String s : settings.selected_locations) {
                    if (!isEmpty(s) && s.startsWith("poi:")) {
                        selectedLocations.add(s);
                    }
                }
            }
            // A plan or location key counts only when its list is not empty, so {a:[x], b:[]}
            // gives {a}.
            Set<String> bps = new HashSet<>();
            if (!isEmptyMap(settings.appointment_booking)) {
                for (Map.Entry<String, List<String>> e : settings.appointment_booking.entrySet()) {
                    if (!isEmptyCollection(e.getValue())) bps.add(e.getKey());
                }
            }

            // The new set replaces the old one in the field and in the model only when the
            // elements differ, and changedCategories drives onLocationsChanged.
            changedCategories = !sameElements(this.selectedLocations, selectedLocations);
            if (changedCategories) {
                this.selectedLocations = selectedLocations;
                this.settings.selectedLocations  = selectedLocations;
                modified = true;
            }

            if (!sameElements(bookingPois, bps)) {
                bookingPois = bps;
                this.settings.bookingPois = bps;
                modified = true;
            }

            if (!StringUtils.equalsNullSafe(appSharing, settings.app_sharing)) {
                appSharing = settings.app_sharing;
                this.settings.appSharingUrl = appSharing;
                modified = true;
            }

            if (!StringUtils.equalsNullSafe(defaultGymChatPoi, settings.default_gym_chat_poi)) {
                defaultGymChatPoi = settings.default_gym_chat_poi;
                this.settings.defaultGymChatPoi = defaultGymChatPoi;
                modified = true;
            }

            // Read before the menu and legal updates; it is compared case-insensitively with the
            // stored URL further down.
            String newLogoUrl = settings.getLogoUrl();
            if (updateMenuButton(settings)) {
                modified = true;
            }
            modified |= updateServiceUrl(settings);


            // A missing legal block clears all four URLs. If any one of them differs, all four
            // fields and model values are rewritten together.
            String imp = null, privacy = null, contact = null, terms = null;
            if (settings.legal != null) {
                imp = settings.legal.imprint;
                privacy = settings.legal.privacy;
                contact = settings.legal.contact;
                terms = settings.legal.terms_and_conditions;
            }
            if (!StringUtils.equalsNullSafe(imp, imprintUrl)
                || !StringUtils.equalsNullSafe(privacy, privacyUrl)
                || !StringUtils.equalsNullSafe(contact, contactUrl)
                || !StringUtils.equalsNullSafe(terms, termsUrl)
            ) {
                imprintUrl = imp;
                privacyUrl = privacy;
                contactUrl = contact;
                termsUrl = terms;
                this.settings.imprintUrl = imprintUrl;
                this.settings.privacyUrl = privacyUrl;
                this.settings.contactUrl = contactUrl;
                this.settings.termsUrl = termsUrl;
                modified = true;
            }

            if (!StringUtils.equalsIgnoreCase(this.settings.logoUrl, newLogoUrl)) {
                this.settings.logoUrl = newLogoUrl;
                modified = true;
            }
            // A download starts only while no logo bitmap is in memory, so a changed URL does not
            // replace a logo that is already loaded.
            loadLogo(context, listener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


        // Saving needs a context. Any change in this call, including gym or news config changes,
        // triggers one asyncUpdate.
        if (context != null) {
            if (modified || gymChanged || changedNewsConfig) {
                this.settings.asyncUpdate();
            }
        }

        if (listener != null) {
            // Diffs reflection maps of the model taken before and after the update, and stores the
            // changed keys on the incoming settings before handing it to onSettingsChanged. That
            // callback runs only when at least one key differs.
            changedKeys = diffKeys(toMap(de.lorletec.core.db.model.AppSettings.class, this.settings), oldMap);
            if (!isEmptyCollection(settings.changedKeys = changedKeys)) {
                listener.onSettingsChanged(settings);
            }

            if (changedContent) listener.onContentChanged();
            if (settings.newsUpdated) listener.onNewsUpdated();
            if (settings.chatUpdated) listener.onChatUpdated();
            if (changedCategories) {
                // Outside the try block this name means the field, which holds the new set,
                // because changedCategories is true only after the assignment.
                listener.onLocationsChanged(selectedLocations);
            }
            if (changedColors) listener.onColorsChanged();
            if (gymChanged) listener.onGymUpdated();
            if (changedNewsConfig) listener.onNewsConfigChanged();

            if (changedHealthScore) listener.onHealthScoreChanged();
            if (changedTint) listener.onTintChanged();
        }

        // Called on every non-null apply, even when nothing changed, so theme observers re-read
        // the colours each time.
        if (themeListener != null) {
            themeListener.onThemeChanged(this);
        }
    }

    /**
     * Does nothing without a context, when a bitmap is already loaded or when no logo URL is
     * stored. Glide loads the bitmap in the background; submit starts the request without a view
     * target, and the result comes only through the listener.
     */
    public void loadLogo(final Context a, final BrandListener listener) {
        if (a == null) return;
        if (logoBitmap == null && !isEmpty(settings.logoUrl)) {
            Glide.with(a)
                .asBitmap()
                .load(settings.logoUrl)
                .listener(new GlideTarget<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model) {
                        // The loaded model has to match the current logo URL ignoring case, so a
                        // download for a URL that was replaced in the meantime is dropped instead
                        // of overwriting the newer logo.
                        if (StringUtils.equalsIgnoreCase((String) model, BrandThemeController.this.settings.logoUrl)) {
                            applyLogo(a, resource, listener);
                        }
                        return super.onResourceReady(resource, model);
                    }
                })
                .submit();
        }
    }

    public void setThemeListener(ThemeColors listener) {
        themeListener = listener;
    }

    /**
     * The argument is cast to NewsSettings; any other type throws ClassCastException. Flags from
     * the home block go to the home fields and flags from the news block go to the news fields. A
     * missing block, or null config, sets its eight flags to false. Returns true if any of the
     * sixteen stored flags changed.
     */
    @Override
    public boolean applyNewsConfig(Object config) {
        NewsSettings news = (NewsSettings) config;
        boolean appsProjectNews = false;
        boolean subSubProjectNews = false;
        boolean locationNews = false;
        boolean videoTutorials = false;
        boolean videoTutorialsFN = false;
        boolean companyFitness = false;
        boolean companyFitnessFN = false;
        boolean departmentsNews = false;

        boolean appsProjectNewsSplash = false;
        boolean subSubProjectNewsSplash = false;
        boolean locationNewsSplash = false;
        boolean videoTutorialsSplash = false;
        boolean videoTutorialsFNSplash = false;
        boolean companyFitnessSplash = false;
        boolean companyFitnessFNSplash = false;
        boolean departmentsNewsSplash = false;

        if (news != null) {
            NewsConfig n = news.home;
            if (n != null) {
                appsProjectNews = n.appsProjectNews;
                subSubProjectNews = n.subSubProjectNews;
                locationNews = n.locationNews;
                videoTutorials = n.videoTutorials;
                videoTutorialsFN =n.videoTutorialsFN;
                companyFitness = n.companyFitness;
                companyFitnessFN = n.companyFitnessFN;
                departmentsNews = n.departmentsNews;
            }
            n = news.news;
            if (n != null) {
                appsProjectNewsSplash = n.appsProjectNews;
                subSubProjectNewsSplash = n.subSubProjectNews;
                locationNewsSplash = n.locationNews;
                videoTutorialsSplash = n.videoTutorials;
                videoTutorialsFNSplash =n.videoTutorialsFN;
                companyFitnessSplash = n.companyFitness;
                companyFitnessFNSplash = n.companyFitnessFN;
                departmentsNewsSplash = n.departmentsNews;
            }
        }

        boolean modified = false;
        if (settings.homeAppsProjectNews != appsProjectNews) {
            settings.homeAppsProjectNews = appsProjectNews;
            modified = true;
        }
        if (settings.homeSubSubProjectNews != subSubProjectNews) {
            settings.homeSubSubProjectNews = subSubProjectNews;
            modified = true;
        }
        if (settings.homeLocationNews != locationNews) {
            settings.homeLocationNews = locationNews;
            modified = true;
        }
        if (settings.homeVideoTutorials != videoTutorials) {
            settings.homeVideoTutorials = videoTutorials;
            modified = true;
        }
        if (settings.homeVideoTutorialsFN != videoTutorialsFN) {
            settings.homeVideoTutorialsFN = videoTutorialsFN;
            modified = true;
        }
        if (settings.homeCompanyFitness != companyFitness) {
            settings.homeCompanyFitness = companyFitness;
            modified = true;
        }
        if (settings.homeCompanyFitnessFN != companyFitnessFN) {
            settings.homeCompanyFitnessFN = companyFitnessFN;
            modified = true;
        }
        if (settings.homeDepartmentsNews != departmentsNews) {
            settings.homeDepartmentsNews = departmentsNews;
            modified = true;
        }

        if (settings.newsAppsProject != appsProjectNewsSplash) {
            settings.newsAppsProject = appsProjectNewsSplash;
            modified = true;
        }
        if (settings.newsSubSubProject != subSubProjectNewsSplash) {
            settings.newsSubSubProject = subSubProjectNewsSplash;
            modified = true;
        }
        if (settings.newsLocation != locationNewsSplash) {
            settings.newsLocation = locationNewsSplash;
            modified = true;
        }
        if (settings.newsVideoTutorials != videoTutorialsSplash) {
            settings.newsVideoTutorials = videoTutorialsSplash;
            modified = true;
        }
        if (settings.newsVideoTutorialsFN != videoTutorialsFNSplash) {
            settings.newsVideoTutorialsFN = videoTutorialsFNSplash;
            modified = true;
        }
        if (settings.newsCompanyFitness != companyFitnessSplash) {
            settings.newsCompanyFitness = companyFitnessSplash;
            modified = true;
        }
        if (settings.newsCompanyFitnessFN != companyFitnessFNSplash) {
            settings.newsCompanyFitnessFN = companyFitnessFNSplash;
            modified = true;
        }
        if (settings.newsDepartments != departmentsNewsSplash) {
            settings.newsDepartments = departmentsNewsSplash;
            modified = true;
        }

        return modified;
    }

    /**
     * Does nothing for unthemed apps or a null view. Only a Toolbar gets the toolbar treatment,
     * but with tintParent the parent is tinted with primaryColor whatever the view's type; the
     * parent is cast to View.
     */
    @Override
    public void tintToolbarAndParent(Activity a, View view, boolean tintParent) {
        if (!isThemeEnabled() || view == null) {
            return;
        }
        if (view instanceof Toolbar) {
            tint((Toolbar) view, a, primaryColor, getPrimaryDarkColor());
        }

        if (tintParent) {
            ViewParent p = view.getParent();
            if (p != null) {
                tint(primaryColor, (View) p);
            }
        }
    }

    @Override
    public void tintToolbar(Activity a, View view) {
        // Always tints the parent as well, for example the app bar that holds the toolbar.
        tintToolbarAndParent(a, view, true);
    }

    @Override
    public void saveSettings() {
        settings.asyncUpdate();
    }

    public boolean isHealthScoreShown() {
        return settings.showHealthScoreInHome;
    }

    /**
     * Branded apps need the gym chain enabled, and then allow all users when gymChainVisibleAll is
     * set or otherwise only the auto case. Other apps follow the feature flag.
     */
    public boolean isGuestPassEnabled(boolean auto) {
        if (AppFlags.brandedApp) {
            if (!settings.gymChainEnabled) return false;
            if (settings.gymChainVisibleAll) return true;
            return auto;
        }
        return AppFeatures.isFeatureEnabled();
    }

    @Override
    public boolean isFitnessNation() {
        // The global flag comes first; inside it, branded apps use the brand setting and all
        // others are always on.
        if (AppFlags.fitnessNationEnabled) {
            if (AppFlags.brandedApp) {
                return settings.fitnessNation;
            }
            return true;
        }
        return false;
    }

    public boolean isOwnServiceUrl() {
        return ownServiceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    /**
     * Blends secondaryColor halfway to white and caches the result; for example 0xFF0000FF becomes
     * 0xFF7F7FFF, since each channel step is truncated.
     */
    public int getLighterColor() {
        if (lighterColor == 0) {
            lighterColor = ColorUtils.blendARGB(secondaryColor, Color.WHITE, .5f);
        }
        return lighterColor;
    }

    /**
     * Hint color: the secondary color blended halfway towards black.
     */
    public ColorStateList getHintTint() {
        // For example secondary 0xFF80FF00 gives 0xFF407F00, because each channel is halved and
        // truncated; the result is cached until resetColors.
        if (hintTint == null) {
            hintTint = ColorStateList.valueOf(ColorUtils.blendARGB(secondaryColor, Color.BLACK, .5f));
        }
        return hintTint;
    }

    @Override
    public ColorStateList getPrimaryTint() {
        // Built from secondaryColor, not primaryColor, as a single-colour list for every state.
        if (primaryTint == null) {
            primaryTint = ColorStateList.valueOf(secondaryColor);
        }
        return primaryTint;
    }

    @Override
    public ColorStateList getButtonTint() {
        // Built from secondaryColor and tertiaryColor through createTint. tertiaryColor is set
        // only by loadSettings with a context and is 0 otherwise.
        if (buttonTint == null) {
            buttonTint = createTint(secondaryColor, tertiaryColor);
        }
        return buttonTint;
    }

    @Override
    public Bitmap getLogo() {
        return logoBitmap;
    }

    @Override
    public int getDisabledColor() {
        return disabledColor;
    }


    @Override
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * Returns null when legal links are hidden, and the brand's URL for branded apps. Other apps
     * get the imprint string, which is cached into the imprintUrl field; getImprintUrl returns
     * null for those apps, so that value does not reach it.
     */
    @Override
    public String getImprintLabel(Context context) {
        if (AppFlags.hideLegalLinks) {
            return null;
        }
        if (AppFlags.brandedApp) {
            return imprintUrl;
        }
        if (imprintUrl == null) imprintUrl = context.getString(R.string.me_imprint);
        return imprintUrl;
    }

    @Override
    public String getContactLabel(Context context) {
        // Unlike getImprintLabel, this does not check hideLegalLinks. Unbranded apps get a string
        // resource, which is cached into contactUrl on the first call.
        if (AppFlags.brandedApp) {
            return contactUrl;
        }
        if (contactUrl == null) contactUrl = context.getString(2131952099);
        return contactUrl;
    }

    /**
     * Only branded apps with visible legal links expose the URL; every other case returns null.
     */
    @Override
    public String getImprintUrl() {
        if (AppFlags.brandedApp && !AppFlags.hideLegalLinks) {
            return imprintUrl;
        }
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        if (AppFlags.brandedApp && !AppFlags.hideLegalLinks) {
            return privacyUrl;
        }
        return null;
    }

    @Override
    public String getTermsUrl() {
        if (AppFlags.brandedApp && !AppFlags.hideLegalLinks) return termsUrl;
        return null;
    }

    /**
     * True when the stored flag is null or false, so visibleOnHome set to TRUE gives false.
     */
    @Override
    public boolean isVisibleOnHome() {
        Boolean v = settings.visibleOnHome;
        return v == null || !v;
    }

    @Override
    public boolean isRegistrationOpen() {
        return settings.registrationOpen;
    }

    /**
     * Follows the same rules as getImprintLabel but for privacy: hidden links give null, branded
     * apps get the URL and other apps get the cached privacy string.
     */
    @Override
    public String getSecondaryName(Context context) {
        if (AppFlags.hideLegalLinks) {
            return null;
        }
        if (AppFlags.brandedApp) {
            return privacyUrl;
        }
        if (privacyUrl == null) privacyUrl = context.getString(R.string.me_privacy);
        return privacyUrl;
    }

    @Override
    public String getAppSharingUrl() {
        return appSharing;
    }

    @Override
    public boolean hasLogoUrlPending() {
        // True while a logo URL is stored but no bitmap is in memory, for example before loadLogo
        // has finished.
        return logoBitmap == null && !isEmpty(settings.logoUrl);
    }

    /**
     * Gives null for unbranded apps or an empty selection. The set does not guarantee an iteration
     * order, so "first" means whichever POI entry the iteration reaches first.
     */
    @Override
    public String getFirstPoiId() {
        if (!AppFlags.brandedApp || isEmptyCollection(selectedLocations)) {
            return null;
        }

        for (String s : selectedLocations) {
            if (!isEmpty(s) && s.startsWith("poi:")) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns a new set with only the "poi:" entries, so callers can change it without touching
     * the selection; null for unbranded apps or an empty selection.
     */
    @Override
    public Set<String> getPoiIds() {
        if (!AppFlags.brandedApp || isEmptyCollection(selectedLocations)) {
            return null;
        }

        Set<String> out = new HashSet<>(selectedLocations.size());
        for (String s : selectedLocations) {
            if (!isEmpty(s) && s.startsWith("poi:")) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * True only for branded apps whose selection holds at least one "poi:" entry.
     */
    @Override
    public boolean hasPoiSelection() {
        if (!AppFlags.brandedApp || isEmptyCollection(selectedLocations)) {
            return false;
        }

        for (String s : selectedLocations) {
            if (!isEmpty(s) && s.startsWith("poi:")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ColorStateList getFabTint() {
        // Single-colour list of buttonTextColor, used for FAB icons. It is cleared by resetColors
        // along with the other caches.
        if (fabTint == null) {
            fabTint = ColorStateList.valueOf(buttonTextColor);
        }
        return fabTint;
    }

    /**
     * Only MaterialButtons are changed. For unthemed apps the first call overwrites the
     * buttonTextColor field with the primary resource colour, so later getButtonTextColor calls
     * return that colour as well.
     */
    @Override
    public void tintMaterialButton(View view) {
        if (view instanceof MaterialButton) {

            if (buttonIndicator == null) {
                Context context = view.getContext();
                if (!isThemeEnabled()) {
                    buttonTextColor = ContextCompat.getColor(context, R.color.pr_colorPrimary);
                }
                buttonIndicator = ButtonStyleUtils.createIndicator(context, buttonTextColor);
            }
            ButtonStyleUtils.applyIndicator((MaterialButton) view, buttonIndicator);
        }
    }

    @Override
    public Object createBinding(PreferenceStore pref) {
        // Hands this controller and the preference store to CustomButton.
        return new CustomButton(this, pref);
    }

    @Override
    public de.lorletec.core.db.model.AppSettings getSettings() {
        return settings;
    }

    @Override
    public int getSecondaryColor() {
        return secondaryColor;
    }

    /**
     * Blends secondaryColor a quarter of the way to black, cached until resetColors.
     */
    @Override
    public int getShadowColor() {
        if (shadowColor == 0) {
            shadowColor = ColorUtils.blendARGB(secondaryColor, Color.BLACK, .25f);
        }
        return shadowColor;
    }

    @Override
    public int getTertiaryColor() {
        return tertiaryColor;
    }

    @Override
    public boolean isProfileValid(UserProfile2 profile) {
        // The profile is cast to UserProfile, so another UserProfile2 implementation throws
        // ClassCastException.
        return isProfileFeatureEnabled((UserProfile) profile);
    }

    /** The brand settings as stored (brand options such as fitpoints). */
    public de.lorletec.core.db.model.AppSettings getBrand() {
        return settings;
    }

    /** Branded apps with a location selection allow only the selected gyms. */
    public boolean isPoiAllowed(String poiId, boolean isMember) {
        // Without a POI selection every gym is allowed. With one, the id has to be in
        // selectedLocations; a null id is not allowed. isMember is not used.
        return !hasPoiSelection() || (poiId != null && selectedLocations.contains(poiId));
    }

    /** A gym can be picked unless the brand fixes a single one. */
    public boolean isPoiSelectable(boolean isMember) {
        // False only when exactly one "poi:" id is selected. A null result from getPoiIds means no
        // restriction, so picking stays possible.
        Set<String> ids = getPoiIds();
        return ids == null || ids.size() != 1;
    }

    public boolean hasShop() {
        return !settings.hideShopSection;
    }

    /** Appointments are bookable for the plans the brand lists with booking locations. */
    public boolean isAppointmentAllowed(String planId) {
        // A null plan id or a null booking set means no appointment is allowed.
        return planId != null && bookingPois != null && bookingPois.contains(planId);
    }

    public boolean isBodycheckAllowed() {
        return !settings.disableMatrix;
    }

    /** Tints the given views (refresh spinners, bars, buttons) in the brand colours. */
    public void style(Context context, Object... views) {
        tintViews(context, views);
    }

    /** Edge-to-edge layout with the system bars over the content (not used by this app). */
    public boolean isImmersiveEnabled() {
        return false;
    }

    /** Keeps the views clear of the system bars by padding them with the bars' insets. */
    public void applyInsets(Activity activity, View... views) {
        if (views == null) return;
        for (View v : views) {
            if (v == null) continue;
            final int left = v.getPaddingLeft(), top = v.getPaddingTop(), right = v.getPaddingRight(), bottom = v.getPaddingBottom();
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                view.setPadding(left + bars.left, top, right + bars.right, bottom + bars.bottom);
                return insets;
            });
        }
    }

    /**
     * Callbacks of applySettings, one per kind of change, plus onLogoLoaded from applyLogo after a
     * logo download.
     */
    public interface BrandListener {
        void onSettingsChanged(ApplicationSettings settings);
        void onNewsUpdated();
        void onChatUpdated();
        void onColorsChanged();
        void onGymUpdated();
        void onNewsConfigChanged();
        void onLogoLoaded();
        void onHealthScoreChanged();
        void onTintChanged();
        void onContentChanged();
        void onLocationsChanged(Set<String> selectedLocations);
    }
}
