package de.obnotro.apprtc.util;

import android.content.Context;

import de.obnotro.apprtc.CameraWrapper;

import org.webrtc.Camera2Enumerator;

/**
 * Helpers of the call engine.
 */
public final class AppRTCUtils {

  private AppRTCUtils() {
  }

  /** The front camera, else the first one; null when the device has no camera. */
  public static CameraWrapper createCameraWrapper(Context context) {
    Camera2Enumerator enumerator = new Camera2Enumerator(context);
    String[] names = enumerator.getDeviceNames();
    if (names.length == 0) {
      return null;
    }
    String name = names[0];
    for (String n : names) {
      if (enumerator.isFrontFacing(n)) {
        name = n;
        break;
      }
    }
    return new CameraWrapper(enumerator.createCapturer(name, null));
  }
}
