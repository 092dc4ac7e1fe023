package de.obnotro.apprtc;

import android.content.Context;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;

/**
 * The camera a call captures from. Keeps the last capture format, so resume can start the camera
 * again in it after the system took it away.
 */
public class CameraWrapper {
  private final CameraVideoCapturer capturer;
  private int width;
  private int height;
  private int fps;

  public CameraWrapper(CameraVideoCapturer capturer) {
    this.capturer = capturer;
  }

  public boolean isScreencast() {
    return capturer.isScreencast();
  }

  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
    capturer.initialize(surfaceTextureHelper, context, observer);
  }

  public void startCapture(int width, int height, int fps) {
    this.width = width;
    this.height = height;
    this.fps = fps;
    capturer.startCapture(width, height, fps);
  }

  public void stopCapture() throws InterruptedException {
    capturer.stopCapture();
  }

  /** A camera session that is still open is kept; a closed one is opened again. */
  public void resume() {
    if (width > 0) {
      capturer.startCapture(width, height, fps);
    }
  }

  public void dispose() {
    capturer.dispose();
  }
}
