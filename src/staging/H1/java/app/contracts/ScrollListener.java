package app.contracts;

/**
 * Three no-argument callbacks, one for each scroll phase.
 */
public interface ScrollListener {

    void onScrollStart();

    void onScrollEnd();

    void onScrollIdle();

}
