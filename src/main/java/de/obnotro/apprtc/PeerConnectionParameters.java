package de.obnotro.apprtc;

/**
 * Codec and audio settings of a PeerConnectionClient; its constructor fills them.
 */
public class PeerConnectionParameters {
  public String videoCodec;
  public boolean videoCodecHwAcceleration;
  public boolean videoFlexfecEnabled;
  public int audioStartBitrate;
  public boolean minimizeAudioResampling;
}
