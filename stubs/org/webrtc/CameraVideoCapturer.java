// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** A camera as a video capturer. */
public interface CameraVideoCapturer extends VideoCapturer {
    /** Camera open/close/error notices. */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(String cameraName);

        void onCameraClosed();
    }
}
