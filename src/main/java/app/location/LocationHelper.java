/*
 * Runs the check-in readiness check. setStatusListener stores the listener and collects the
 * permissions not yet granted, then either reports at once or launches the system request, whose
 * callback reports after the user answers. The report re-reads each requirement instead of using
 * the request result, so a denied or partly granted request still gives the matching code. After
 * release, the listener and activity are gone, so a callback that is still pending reports
 * nothing.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks what the studio check-in needs (location and Bluetooth permissions, location service)
 * and reports one status code: 0 all set, 6 location permission missing, 10 location service
 * off, 2 Bluetooth permission missing. Missing permissions are requested first.
 */
public class LocationHelper {

    public interface StatusListener {
        void onStatus(int status);
    }

    private ComponentActivity activity;
    private StatusListener listener;
    private final ActivityResultLauncher<String[]> permissionLauncher;

    public LocationHelper(ComponentActivity activity) {
        this.activity = activity;
        // The launcher is made in the constructor because an activity must register for results
        // before it is started. The granted-permission map is ignored because report() checks
        // every permission again.
        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> report());
    }

    /** Checks the requirements (asking for missing permissions) and reports the status. */
    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
        // After release, nothing is checked or requested and no status is reported.
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        for (String p : permissions()) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            report();
        } else {
            permissionLauncher.launch(missing.toArray(new String[0]));
        }
    }

    public void release() {
        listener = null;
        activity = null;
    }

    private static List<String> permissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth scan and connect are runtime permissions only from Android 12 (S). On older
        // versions, only fine location is asked for and checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return list;
    }

    private void report() {
        if (listener == null || activity == null) return;
        listener.onStatus(status(activity));
    }

    private static int status(Context context) {
        // The order of the checks decides which code wins. For example, with the location
        // permission missing and the location service off, the result is 6, not 10.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 6;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts the same as the location service being off.
        if (lm == null || !LocationManagerCompat.isLocationEnabled(lm)) {
            return 10;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            return 2;
        }
        return 0;
    }
}
