package de.lorletec.core.jobs.event;

import androidx.lifecycle.Lifecycle;

/**
 * The app came to the foreground (ON_START: its first screen started) or went to the background
 * (ON_STOP: its last screen stopped). Posted by the Application.
 */
public class AppStateEvent {

    public final Lifecycle.Event state;

    public AppStateEvent(Lifecycle.Event state) {
        this.state = state;
    }
}
