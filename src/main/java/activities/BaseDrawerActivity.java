package activities;

/**
 * A main screen whose data its pages can ask to reload (pull to refresh).
 */
public interface BaseDrawerActivity {

    /** The next reload asks the server even when the data is recent. */
    void setForceReload(boolean force);

    void reloadData();
}
