// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** Hardware encoders with software fallback (no codec runs in this stand-in). */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
