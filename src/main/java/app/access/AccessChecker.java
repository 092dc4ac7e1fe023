/*
 * Contract for an access strategy, answering two questions: is access held, and is it ready.
 */
package app.access;

public interface AccessChecker {
    boolean hasAccess();
    boolean isReady();
}
