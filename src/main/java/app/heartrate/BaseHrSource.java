package app.heartrate;

import app.util2.StringUtils;
import app.util2.StringUtils2;

/**
 * Base implementation of a heart rate source that opens its sessions
 * through an {@link HrChannel}.
 */
public abstract class BaseHrSource implements HrSource, ConnectableHrSource {

    /** Listener of the current session. */
    protected LivestreamListener currentListener;

    /** The tag of the currently active session. */
    protected String currentTag;

    /** Tag identifying this source. */
    protected String tag;

    /** Shared channel used to open sessions. */
    protected HrChannel channel;

    /** Whether this source is currently active. */
    protected boolean active;

    /**
     * Constructs a new source with the given tag and channel.
     *
     * @param _tag   Tag identifying this source.
     * @param source Channel used to open a session.
     */
    public BaseHrSource(String _tag, HrChannel source) {
        tag = _tag;
        channel = source;
        active = false;
    }

    @Override
    public void connect(String _tag, LivestreamListener listener, Object... params) {
        // A source whose channel was nulled by release() cannot reconnect; active keeps its
        // previous value here.
        if (channel == null) return;
        // Release the existing session if a different tag is given
        if (!StringUtils.isEmpty(currentTag) && StringUtils2.notEqual(_tag, currentTag))
            releaseChannel();
        // Every param must be a String or the cast throws ClassCastException. With no params,
        // tryOpen receives null.
        String[] p = null;
        if (!StringUtils.isArrayEmpty(params)) {
            p = new String[params.length];
            for (int i = 0; i < params.length; i++) p[i] = (String) params[i];
        }
        // markActive here pairs with markInactive in releaseChannel for the same type.
        if (channel.tryOpen(_tag, listener, p)) {
            channel.markActive(getType());
            currentListener = listener;
            currentTag = _tag;
            active = true;
            return;
        }
        // On failure only active is cleared. currentTag and currentListener keep their earlier
        // values, and isConnected then reports false.
        active = false;
    }

    /**
     * Disconnects the current active session if one exists.
     */
    @Override
    public void disconnect() {
        // This is cleared even when there is no session to release. currentListener is never
        // cleared here.
        active = false;
        if (channel != null && !StringUtils.isEmpty(currentTag)) {
            releaseChannel();
            clearSession();
        }
    }

    public boolean isConnected() {
        // All three must hold. enable() alone sets active without a session, so this can be false
        // while isEnabled is true.
        return active && channel != null && !StringUtils.isEmpty(currentTag);
    }

    /**
     * Clears the session state.
     */
    public void clearSession() {
        active = false;
        currentTag = null;
    }

    /**
     * Releases the channel connection of the current session.
     */
    protected void releaseChannel() {
        // This needs a non-null channel, which callers check. It must run before currentTag is
        // cleared, because it ends the session by that tag.
        channel.endSession(currentTag);
        channel.markInactive(getType());
    }

    @Override
    public int getType() {
        // Falls back to the default type
        return HrTypes.getDefaultType(this);
    }

    @Override
    public boolean isEnabled() {
        return active;
    }

    @Override
    public void enable() {
        active = true;
    }

    /** The pusher channel of the session was closed. */
    public void onPusherDisconnected() {
        clearSession();
    }

    @Override
    public void release() {
        // Without a current tag nothing happens, so active and the channel stay as they are.
        if (channel != null && !StringUtils.isEmpty(currentTag)) {
            active = false;
            currentListener = null;
            releaseChannel();
            currentTag = null;
            // Once the channel is null, connect and disconnect do nothing for this instance.
            channel = null;
        }
    }
}
