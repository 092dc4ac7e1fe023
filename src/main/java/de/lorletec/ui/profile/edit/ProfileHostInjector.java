/*
 * Sets the SessionState that HrSensorSearchDialog holds in its settings field.
 */
package de.lorletec.ui.profile.edit;

import app.contracts.SessionState;

public final class ProfileHostInjector {

    public static void setConfig(HrSensorSearchDialog dialog, SessionState config) {
        dialog.settings = config;
    }
}
