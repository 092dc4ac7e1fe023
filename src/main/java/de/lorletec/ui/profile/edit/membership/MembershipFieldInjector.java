/*
 * Assigns an ApiEndpoints into the webUtils field of a MembershipCancellationFragment.
 */
package de.lorletec.ui.profile.edit.membership;

import app.web.ApiEndpoints;

public final class MembershipFieldInjector {

    public static void setHandler(MembershipCancellationFragment target, ApiEndpoints apiEndpoints) {
        target.webUtils = apiEndpoints;
    }

}
