package profileevents;

import app.request.BaseRequest;

/**
 * A page of an artist's songs.
 */
public class ArtistSongsRequest extends BaseRequest<java.util.List<de.lorletec.core.model.user.ArtistSong>> {
    public ArtistSongsRequest(Integer page, String eventId) {
        super(page, eventId);
    }
}
