/*
 * Receives a livestream session's events: connect and disconnect, batched heart rate events, user
 * changes and single readings.
 */
package app.heartrate;

import de.lorletec.common.model.LivestreamUsersEvent;
import de.lorletec.common.model.LivestreamsHrEvent;

import java.util.List;

public interface LivestreamListener {
    void onConnected();
    void onHrEvents(List<LivestreamsHrEvent> hrEvents);
    void onUsersChanged(LivestreamUsersEvent lue);
    void onHr(float heartRate);
    void onDisconnected();
}
