package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The runtime permissions the milon integration needs to reach the machines nearby (Bluetooth and
 * location). checkState answers 0 while one is missing and 1 when all are granted.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    private static String[] requiredPermissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return list.toArray(new String[0]);
    }

    public static int checkState(Context context) {
        for (String p : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Asks for the missing permissions; the callback runs once the user has answered.
     */
    public static void requestPermission(FragmentActivity activity, Runnable callback) {
        ComponentActivity owner = activity;
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = owner.getActivityResultRegistry().register("milon_permissions_" + UUID.randomUUID(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    callback.run();
                });
        holder[0].launch(requiredPermissions());
    }
}
