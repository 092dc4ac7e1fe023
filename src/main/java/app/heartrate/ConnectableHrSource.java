package app.heartrate;

/**
 * {@link HrSource} that opens a session explicitly before it delivers data.
 */
public interface ConnectableHrSource extends HrSource {

    /**
     * Opens a session with the given tag. The resulting data is delivered
     * via the given {@link LivestreamListener}.
     *
     * @param tag          Session tag.
     * @param listener     Callback for incoming HR / lifecycle events.
     * @param extraParams  Optional extra parameters.
     */
    void connect(final String tag, final LivestreamListener listener, final Object... extraParams);

    /**
     * Closes the current connection.
     */
    void disconnect();
}
