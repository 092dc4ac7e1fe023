/*
 * A switch that can be enabled, disabled and asked for its state.
 */
package app.contracts;

public interface ToggleControl {

    void enable();

    void disable();

    boolean isEnabled();

}
