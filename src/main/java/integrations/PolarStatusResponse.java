/*
 * Holds the Polar connection state as one flag, read through isConnected.
 */
package integrations;

/**
 * Polar connection state.
 */
public class PolarStatusResponse {
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
