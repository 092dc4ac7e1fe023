package app.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result of a screen started for a result: its data and result code. */
public interface ResultCallback extends ActivityResultCallback<ActivityResult> {
    void onResult(Intent data, int resultCode);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(result.getData(), result.getResultCode());
    }
}
