/*
 * Assigns a Gson instance into the gson field of a MembershipAddonsFragment.
 */
package de.lorletec.ui.profile.edit.membership.addons;

import com.google.gson.Gson;

public final class AddonsFieldInjector {

    public static void setGson(MembershipAddonsFragment target, Gson gson) {
        target.gson = gson;
    }

}
