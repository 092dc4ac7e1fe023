// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc.audio;

/** The microphone and speaker of calls. */
public interface AudioDeviceModule {
    void release();
}
