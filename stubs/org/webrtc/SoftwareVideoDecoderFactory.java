// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** Software decoders (no codec runs in this stand-in). */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
