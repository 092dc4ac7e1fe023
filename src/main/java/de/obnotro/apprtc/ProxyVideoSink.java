package de.obnotro.apprtc;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Forwards frames to a renderer that can be set, swapped or removed while frames arrive; without
 * a target frames are dropped.
 */
public class ProxyVideoSink implements VideoSink {
  private VideoSink target;

  @Override
  synchronized public void onFrame(VideoFrame frame) {
    if (target == null) {
      return;
    }
    target.onFrame(frame);
  }

  synchronized public void setTarget(VideoSink target) {
    this.target = target;
  }
}
