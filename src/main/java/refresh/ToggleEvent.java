package refresh;

/**
 * Posted when a screen switched a state on or off (e.g. the guest pass page was opened).
 */
public class ToggleEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
