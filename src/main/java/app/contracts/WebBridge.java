/*
 * JSON conversion helpers plus beacon and heart-rate event hooks; TrackingCallback passes one
 * along with Keiser connect data.
 */
package app.contracts;

import java.lang.reflect.Type;

public interface WebBridge {

    String toJson(Object o);

    <T> T fromJson(String json, Type type);

    void beaconTrackEvent();

    void beaconTrackData(String fields);

    void beaconFound(String data);

    void onHrUpdate(float heartRate);

}
