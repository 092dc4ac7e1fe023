/*
 * Assigns a SessionState to a ShopAddressDialogFragment's settings field through one static
 * method.
 */
package de.lorletec.ui.shop;

import app.contracts.SessionState;

public final class ShopRequestInjector {

     public static void injectSettings(ShopAddressDialogFragment fragment, SessionState settings) {
         fragment.settings = settings;
     }
}
