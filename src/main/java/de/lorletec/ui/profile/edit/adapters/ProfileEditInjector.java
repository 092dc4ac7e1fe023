/*
 * Static setters that fill the four package-private dependency fields of a BankDataAdapter: the
 * auth data store, bank API, session state and endpoint provider.
 */
package de.lorletec.ui.profile.edit.adapters;

import bank.BankApi;
import app.contracts.SessionState;
import de.lorletec.core.settings.AuthDataStore;
import app.web.ApiEndpoints;

public final class ProfileEditInjector {

   public static void setSettings(BankDataAdapter object, AuthDataStore value) {
      object.authDataStore = value;
   }

   public static void setBankService(BankDataAdapter object, BankApi value) {
      object.bankService = value;
   }

   public static void setSettingsHolder(BankDataAdapter object, SessionState value) {
      object.settingsHolder = value;
   }

   public static void setUrlProvider(BankDataAdapter object, ApiEndpoints value) {
      object.urlProvider = value;
   }
}
