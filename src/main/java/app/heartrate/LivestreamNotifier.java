/*
 * One static notify method for each of four LivestreamListener events, and none for
 * onDisconnected. The bodies are empty, so the passed listener is never called.
 */
package app.heartrate;

import de.lorletec.common.model.LivestreamUsersEvent;

import java.util.List;

/** No-op default handlers for {@link LivestreamListener}. */
public final class LivestreamNotifier {

    public static void notifyHr(LivestreamListener listeners, float rollerValue) {
    }

    /**
     * Takes a raw List, so any element type is accepted.
     */
    public static void notifyHrEvents(LivestreamListener listeners, List events) {
    }

    public static void notifyUsersChanged(LivestreamListener listeners, LivestreamUsersEvent event)  {
    }

    public static void notifyConnected(LivestreamListener listeners) {
    }
}
