// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** The microphone source of a local audio track (no device is opened). */
public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
