package events;

/**
 * Sticky: the app configuration was loaded again; changed tells whether it differs from before.
 */
public class ConfigChangedEvent {
    public final boolean changed;

    public ConfigChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
