/*
 * Stateless strategy that returns true for both access and readiness. Only code in this package
 * can construct it.
 */
package app.access;

public class AlwaysGrantedAccessChecker implements AccessChecker {
    AlwaysGrantedAccessChecker() {
    }

    @Override
    public boolean hasAccess() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
