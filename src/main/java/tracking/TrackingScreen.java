package tracking;

/**
 * The app screens that ads and offers are placed on and that views are tracked for.
 */
public enum TrackingScreen {
    Home,
    Community,
    Locations,
    Magazin
}
