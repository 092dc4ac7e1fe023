/*
 * Checks how BrandThemeController turns a project's ApplicationSettings into menu title and URL,
 * listener callbacks, a CustomButton binding, a stored settings row, and legal labels. Each test
 * takes the controller from AppInjector and calls applySettings with settings from menuButton. It
 * then reads the controller's getters, the Recorder's call log, or the row cached by ListUtils.
 * The second test depends on the controller remembering what it last applied: it first applies the
 * same button with no listener, so the second, equal apply has something to compare against.
 */
package app.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.di.AppInjector;
import app.projectstate.ListUtils;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.CustomButton;
import de.lorletec.core.settings.AppSettings;
import projects.ApplicationSettings;

/**
 * The brand settings the app applies from its project: the custom menu button, the stored row,
 * the change notifications and the legal links of the plain (unbranded) app.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandThemeControllerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Appends one tag per callback in call order. Only onSettingsChanged also keeps data: the
     * changedKeys of the settings it receives, so a test can check which keys were reported as
     * changed.
     */
    private static class Recorder implements BrandThemeController.BrandListener {
        final List<String> calls = new ArrayList<>();
        List<String> changedKeys;

        @Override public void onSettingsChanged(ApplicationSettings settings) { calls.add("settings"); changedKeys = settings.changedKeys; }
        @Override public void onNewsUpdated() { calls.add("news"); }
        @Override public void onChatUpdated() { calls.add("chat"); }
        @Override public void onColorsChanged() { calls.add("colors"); }
        @Override public void onGymUpdated() { calls.add("gym"); }
        @Override public void onNewsConfigChanged() { calls.add("newsConfig"); }
        @Override public void onLogoLoaded() { calls.add("logo"); }
        @Override public void onHealthScoreChanged() { calls.add("health"); }
        @Override public void onTintChanged() { calls.add("tint"); }
        @Override public void onContentChanged() { calls.add("content"); }
        @Override public void onLocationsChanged(Set<String> selectedLocations) { calls.add("locations"); }
    }

    /**
     * Builds settings that hold only a custom menu button. Every other field keeps its
     * ApplicationSettings default, so an apply also shows how the controller treats otherwise
     * empty settings.
     */
    private static ApplicationSettings menuButton(String title, String url) {
        ApplicationSettings s = new ApplicationSettings();
        s.custom_menu_button = new ApplicationSettings.CustomMenuButton();
        s.custom_menu_button.title = title;
        s.custom_menu_button.url = url;
        return s;
    }

    @Test
    public void customMenuButtonIsAppliedStoredAndReported() throws Exception {
        BrandThemeController brand = AppInjector.get(BrandThemeController.class);
        Recorder listener = new Recorder();

        // The Recorder is passed here, so every callback this one apply triggers lands in
        // listener.calls.
        brand.applySettings(menuButton("Offers", "https://example.org/offers"), context, listener);

        assertEquals("Offers", brand.getMenuTitle());
        assertEquals("https://example.org/offers", brand.getMenuUrl());
        assertTrue(listener.calls.contains("settings"));
        assertTrue(listener.changedKeys.contains("menuUrl"));
        // The binding takes the app-wide AppSettings and is cast to CustomButton. It is enabled
        // with the applied title here, and off in withoutMenuButtonTheCustomButtonIsOff, where no
        // button was applied.
        CustomButton button = (CustomButton) brand.createBinding(AppInjector.get(AppSettings.class));
        assertTrue(button.isEnabled());
        assertEquals("Offers", button.label());

        // the row is saved in the background; the next start reads it back
        TestBackend.waitFor("settings row saved", () -> ListUtils.getCachedSettings() != null
                && "https://example.org/offers".equals(ListUtils.getCachedSettings().menuUrl));
        // The wait only ends once the cached row holds the new URL, so this assertion reads the
        // saved value and does not race the background save.
        assertEquals("https://example.org/offers", ListUtils.getCachedSettings().menuUrl);
    }

    @Test
    public void unchangedSettingsReportNoChange() {
        BrandThemeController brand = AppInjector.get(BrandThemeController.class);
        // The first apply passes a null listener, so applySettings has to cope without one. It
        // sets the state that the next call is compared against.
        brand.applySettings(menuButton("Offers", "https://example.org/offers"), context, null);
        Recorder listener = new Recorder();

        brand.applySettings(menuButton("Offers", "https://example.org/offers"), context, listener);

        // Title and URL are identical to the previous apply, so no "settings" callback is sent;
        // the other callback tags are not checked here.
        assertFalse(listener.calls.contains("settings"));
    }

    @Test
    public void withoutMenuButtonTheCustomButtonIsOff() {
        BrandThemeController brand = AppInjector.get(BrandThemeController.class);
        // A default ApplicationSettings has no custom_menu_button, so the URL stays null and the
        // binding reports itself disabled.
        brand.applySettings(new ApplicationSettings(), context, null);
        assertNull(brand.getMenuUrl());
        assertFalse(((CustomButton) brand.createBinding(AppInjector.get(AppSettings.class))).isEnabled());
    }

    @Test
    public void plainAppShowsItsOwnLegalTexts() {
        BrandThemeController brand = AppInjector.get(BrandThemeController.class);
        // No settings are applied in this test, so the labels come from the app's own string
        // resources rather than from a brand.
        assertNull("only branded apps link a brand imprint", brand.getImprintUrl());
        assertEquals(context.getString(R.string.me_imprint), brand.getImprintLabel(context));
        assertEquals(context.getString(R.string.me_privacy), brand.getSecondaryName(context));
    }
}
