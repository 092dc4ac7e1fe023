// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** The GL context video is rendered and encoded with (no GL on the host: a plain context object). */
public interface EglBase {
    /** A GL context to share. */
    interface Context {
        long getNativeEglContext();
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = () -> 0L;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
