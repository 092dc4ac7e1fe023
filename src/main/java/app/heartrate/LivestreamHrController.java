/*
 * Declares the controller a screen uses to run a heart rate livestream and the BLE service behind
 * it: binding, sources and consumers, sensor and fitness machine scans, and training data. Only
 * the default methods carry code. Each one renames or narrows an abstract method, so the
 * implementation supplies every behaviour.
 */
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

    void setEnabledAsync(boolean enabled, ResultCallback<Boolean> cb);
    boolean isReady();

    void fetchDetails(String streamId, SimpleSuccessCallback cb);
    void sendEvent(Object event, SimpleSuccessCallback cb);

    void setDataUpdater(DataUpdater handler);

    /**
     * Alias that forwards the handler unchanged to setDataUpdater.
     */
    default void setListener(DataUpdater handler) {
        setDataUpdater(handler);
    }
    void addSources(HrSource... sources);
    void clearSources();
    void removeSource(String tag);
    void requireSource(HrSource requiredSource);
    void enableSources(ResultCallback<Boolean> cb, HrSource... sources);

    default void enableSources(ResultCallback<Boolean> cb) {
        // Calls the varargs overload with an empty array rather than null, so implementations see
        // zero sources.
        enableSources(cb, new HrSource[0]);
    }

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

    // Connection to the BLE service (FitnessServiceManager).
    boolean isReleased();
    void startServiceAndBind();
    void bindAsync(boolean checkPermissions, ResultCallback<Boolean> callback);
    void bindAsyncWithPermissions(ResultCallback<Boolean> callback, HrSource... consumers);
    void unbind(boolean unsubscribeActivity);
    void releaseService();
    void subscribe(DataUpdater dataUpdater);
    void updateNotification(String text);

    // Heart rate sources and sensor
    void addConsumer(HrSource hrSource);
    void removeConsumers(HrSource... consumers);
    void removeConsumersOfType(int type);
    void startHrConnection(String deviceId);
    void connectHr(String deviceId, SimpleSuccessCallback callback);
    void subscribeToHrChannel(String plsDev, int station, int seat, boolean stopLocations);

    // Fitness machines and scans
    void startScanningRawDevices();
    void stopScanningRawDevices();
    void searchFtms(boolean search);
    void connectDevice(Object device, SimpleSuccessCallback callback);
    void disconnectDevice();
    void searchKeiser(String mac, SimpleSuccessCallback callback);
    void stopSearchingKeiser();
    void startSearchingMovement(BeaconJson beaconJson);
    void stopSearchingMovement(boolean stopService);
    void startPassiveScan();
    void stopPassiveScan();

    // Training data
    void resumePauseDataManager(boolean resume);
    boolean isResumedDataTracker();
    boolean hasActiveDataTracker();
    HrSnapshot getAvgData();

    // Names the workout screen uses
    default void addListener(HrSource source) {
        // A null source is dropped here instead of being passed to addConsumer.
        if (source != null) addConsumer(source);
    }

    default void removeListeners(HrSource... sources) {
        // Forwards the varargs array as it is, including an empty one.
        removeConsumers(sources);
    }

    /** Starts the BLE service's passive scan (the user's BLE key is the scan's key); onStarted runs once bound. */
    default void startScan(String key, Runnable onStarted) {
        // Binds with permission checks on; the scan starts only inside the callback, after binding
        // has finished.
        bindAsync(true, granted -> {
            // Boolean.TRUE.equals treats a null result like false, so in either case neither
            // startPassiveScan nor onStarted runs.
            if (Boolean.TRUE.equals(granted)) {
                startPassiveScan();
                onStarted.run();
            }
        });
    }

    default void stopScan(int reason) {
        // Every reason value leads to the same stopPassiveScan call.
        stopPassiveScan();
    }

    default void joinPlaylist(String playlistCode, int classIndex, int seatIndex, boolean fromQr) {
        // Maps the playlist code to plsDev, the class index to station, the seat index to seat and
        // the QR flag to stopLocations, in that order.
        subscribeToHrChannel(playlistCode, classIndex, seatIndex, fromQr);
    }

    default void searchBeacon(de.lorletec.common.model.BeaconJson beacon) {
        startSearchingMovement(beacon);
    }

    default void stopBeaconSearch(boolean stopService) {
        stopSearchingMovement(stopService);
    }

    default void unbindService() {
        // Always asks unbind to unsubscribe the activity as well.
        unbind(true);
    }
}
