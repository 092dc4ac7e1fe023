package de.lorletec.core.model.ds;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

/** A free seat of a playlist class, shown by its number. */
public class DsPlaylistSeat implements TitleValue {
    private final int seat;

    public DsPlaylistSeat(int seat) {
        this.seat = seat;
    }

    @Override
    public String getTitle(Context ctx) {
        return String.valueOf(seat);
    }

    @Override
    public int getValue() {
        return seat;
    }
}
