/*
 * Writes the settings and theme controller into an ImportSelectDataFragment's package-private
 * fields; settings must be set before onViewCreated reads it.
 */
package importdata;

import app.brand.BrandThemeController;
import de.lorletec.core.settings.AppSettings;

public final class ImportSelectDataFragmentInjector {
  public static void setSettings(
      ImportSelectDataFragment instance, AppSettings settings) {
    instance.settings = settings;
  }

  public static void setFeatureToggles(
      ImportSelectDataFragment instance, BrandThemeController featureToggles) {
    instance.featureToggles = featureToggles;
  }
}
