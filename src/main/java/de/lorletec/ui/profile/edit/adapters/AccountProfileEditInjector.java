/*
 * Static setters that write the package-private rootRouter and gson fields of an
 * AccountProfileEditAdapter. These must be set before onDetachView or the biometric callback reads
 * them.
 */
package de.lorletec.ui.profile.edit.adapters;

import app.contracts.SessionState;

import com.google.gson.Gson;

public final class AccountProfileEditInjector {

    public static void setSessionState(AccountProfileEditAdapter adapter, SessionState sessionState) {
        adapter.rootRouter = sessionState;
    }

    public static void setGson(AccountProfileEditAdapter adapter, Gson gson) {
        adapter.gson = gson;
    }
}
