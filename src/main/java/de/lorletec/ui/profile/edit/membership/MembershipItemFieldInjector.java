/*
 * Assigns an ApiEndpoints into the webUtils field of a MembershipFragment.
 */
package de.lorletec.ui.profile.edit.membership;

import app.web.ApiEndpoints;

public final class MembershipItemFieldInjector {

    public static void setHandler(MembershipFragment target, ApiEndpoints apiEndpoints) {
        target.webUtils = apiEndpoints;
    }

}
