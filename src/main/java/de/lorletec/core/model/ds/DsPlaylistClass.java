package de.lorletec.core.model.ds;

import android.content.Context;

import java.util.List;

import de.lorletec.api.model.TitleValue;

/** A class of a group playlist: its position in the playlist, its seats and the seats still free. */
public class DsPlaylistClass implements TitleValue {
    public int index;
    public String title;
    public int seats;
    public List<Integer> free_seats;

    @Override
    public String getTitle(Context ctx) {
        return title;
    }

    @Override
    public int getValue() {
        return index;
    }
}
