/*
 * Assigns the given BrandThemeController to the activity's configuration field and does nothing
 * else.
 */
package importdata;

import app.brand.BrandThemeController;
import de.lorletec.ui.importData.ImportActivity;

public final class ImportActivityHelper {

	public static void setCallback(ImportActivity activity, BrandThemeController theme) {
		activity.configuration = theme;
	}
}
