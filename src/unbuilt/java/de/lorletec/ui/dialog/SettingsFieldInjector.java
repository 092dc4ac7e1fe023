/*
 * Sets the AppSettings that a SettingsDialog keeps in its settings field.
 */
package de.lorletec.ui.dialog;

import de.lorletec.core.settings.AppSettings;

public final class SettingsFieldInjector {
    public static void injectSettings(SettingsDialog target, AppSettings source) {
        target.settings = source;
    }
}
