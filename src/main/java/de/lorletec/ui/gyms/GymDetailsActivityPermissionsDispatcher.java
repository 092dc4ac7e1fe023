/*
 * Runs GymDetailsActivity's call action only once the CALL_PHONE runtime permission is held.
 * makeCallWithPermissionCheck either calls makeCall directly, hands the activity a request object
 * so it can show a rationale first, or asks the system for the permission under request code 1.
 * The activity must pass its permission results on to onRequestPermissionsResult, which calls
 * makeCall on a grant and otherwise reports a plain denial or a never-ask-again state.
 */
package de.lorletec.ui.gyms;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GymDetailsActivityPermissionsDispatcher {

    /**
     * The single permission checked and requested on every path; request code 1 pairs with it.
     */
    private static final String[] callPermissions = {"android.permission.CALL_PHONE"};

    private GymDetailsActivityPermissionsDispatcher() {

    }

    static void makeCallWithPermissionCheck(GymDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, callPermissions)) {
            target.makeCall();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, callPermissions)) {
                target.showCallRationale(new GymDetailsActivityMakeCallPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, callPermissions, 1);
            }
        }
    }

    static void onRequestPermissionsResult(GymDetailsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.makeCall();
                } else {
                    // After a refusal, a false rationale flag is Android's signal that the user
                    // chose not to be asked again, so the two failure callbacks are told apart
                    // here.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, callPermissions)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given to showCallRationale; the activity is held weakly so a pending rationale does not keep
     * a destroyed activity alive, and proceed and cancel do nothing once it is gone.
     */
    final private static class GymDetailsActivityMakeCallPermissionRequest implements PermissionRequest {
        private final WeakReference<GymDetailsActivity> weakTarget;

        private GymDetailsActivityMakeCallPermissionRequest(GymDetailsActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            GymDetailsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, callPermissions, 1);
        }

        @Override
        public void cancel() {
            GymDetailsActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
