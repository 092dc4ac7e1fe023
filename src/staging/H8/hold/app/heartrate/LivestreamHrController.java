package app.heartrate;

import de.lorletec.common.model.BeaconJson;

import app.contracts.ResultCallback;
import app.contracts.SimpleSuccessCallback;

public interface LivestreamHrController {

    boolean isConnected();
    void startStreaming();
    void pauseStreaming();
    void stop();

    void subscribe(String streamId, SimpleSuccessCallback cb);

    void configure(String tag, int quality, int level, boolean optMinLog);

    void setStreamId(String streamId);

    /**
     * The outcome arrives through the callback, not as a return value.
     */
    void setEnabledAsync(boolean enabled, ResultCallback<Boolean> cb);
    boolean isReady();

    void fetchDetails(String streamId, SimpleSuccessCallback cb);
    void sendEvent(Object event, SimpleSuccessCallback cb);

    void setDataUpdater(DataUpdater handler);
    void addSources(HrSource... sources);
    void clearSources();
    void removeSource(String tag);
    void requireSource(HrSource requiredSource);
    void setInterval(int interval);
    /**
     * The callback comes first because the varargs sources must be the last parameter.
     */
    void enableSources(ResultCallback<Boolean> cb, HrSource... sources);

    void setActive(boolean active);

    boolean isRunning();
    void close();

    void checkAvailable(final ResultCallback<Boolean> callback);

    void setPaused(boolean paused);

    void setMuted(boolean muted);

    HrSnapshot getSnapshot();

    void setSending(boolean sending);
    void sendBeacon(BeaconJson beaconJson);

    void disconnect();
    void reset();
    void release();

    void init();
}
