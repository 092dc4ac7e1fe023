/*
 * Assigns an ApiEndpoints into the webUtils field of a MembershipSuspensionsFragment, nothing
 * more.
 */
package de.lorletec.ui.profile.edit.membership;

import app.web.ApiEndpoints;

public final class MembershipListFieldInjector {

    public static void setHandler(MembershipSuspensionsFragment target, ApiEndpoints apiEndpoints) {
        target.webUtils = apiEndpoints;
    }

}
