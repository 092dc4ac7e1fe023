/*
 * Provides a static method with an empty body, so calling it has no effect.
 */
package app.health.convert;

public final class NoOpHelper04 {
    public static void noOp() {
    }
}
