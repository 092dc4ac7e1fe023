package de.obnotro.apprtc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The codec preference the call engine applies to every session description: the preferred codec's payload types
 * move to the front of the media line.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerConnectionClientTest {

    private static final String SDP = "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96 98 102\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:98 VP9/90000\r\n"
            + "a=rtpmap:102 H264/90000\r\n";

    @Test
    public void preferredCodecMovesToTheFrontOfItsMediaLine() {
        assertEquals(SDP.replace("SAVPF 96 98 102", "SAVPF 102 96 98"), PeerConnectionClient.preferCodec(SDP, "H264", false));
        // an m-line without the codec, or no such m-line, leaves the description as it is
        assertEquals(SDP, PeerConnectionClient.preferCodec(SDP, "AV1", false));
        String audioOnly = SDP.substring(0, SDP.indexOf("m=video"));
        assertEquals(audioOnly, PeerConnectionClient.preferCodec(audioOnly, "VP9", false));
    }
}
