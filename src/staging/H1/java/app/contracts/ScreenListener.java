package app.contracts;

/**
 * Two no-argument callbacks; neither returns a value.
 */
public interface ScreenListener {

    void onResume();

    void onPause();

}
