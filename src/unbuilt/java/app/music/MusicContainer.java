package app.music;

import de.lorletec.api.modelnoproguard.music.Song;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-mapped wrapper holding the song list read from the JSON key "music".
 */
public class MusicContainer {

    @SerializedName(value = "music")
    public ArrayList<Song> music;
}
