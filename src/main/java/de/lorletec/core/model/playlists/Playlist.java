package de.lorletec.core.model.playlists;

/**
 * A playlist (workout of the day, class).
 */
public class Playlist {
    public String _id;
    public String title;
}
