package de.lorletec.core.model.user;

/**
 * A song of an artist's profile (title, artist, album and where to play it).
 */
public class ArtistSong {
    public String _id;
    public String title;
    public String artist;
    public String album;
    public String url;
    public String cover_url;
    public int duration;
}
