// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** Receives a capturer's start, stop and frames. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
