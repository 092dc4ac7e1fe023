/*
 * Assigns a SessionState and an ApiEndpoints to a ShopScreenFragment's settings and webUtils
 * fields, one static method for each field.
 */
package de.lorletec.ui.shop;

import app.web.ApiEndpoints;

import app.contracts.SessionState;

public final class ShopFieldInjector {

     public static void injectSettings(ShopScreenFragment fragment, SessionState settings) {
         fragment.settings = settings;
     }

     public static void injectWebUtils(ShopScreenFragment fragment, ApiEndpoints webUtils) {
         fragment.webUtils = webUtils;
     }
}
