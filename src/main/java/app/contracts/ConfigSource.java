/*
 * Reports whether a configuration is loaded, and its version string.
 */
package app.contracts;

public interface ConfigSource {

    boolean isLoaded();

    String getVersion();

}
