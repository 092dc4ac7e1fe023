/*
 * Dagger factory shared as one static instance. Its get() builds a new always-granted checker on
 * each call, which works because it sits in the checker's package.
 */
package app.access;

public final class AlwaysGrantedAccessCheckerProvider implements dagger.internal.Factory<AlwaysGrantedAccessChecker> {
  private static final AlwaysGrantedAccessCheckerProvider INSTANCE = new AlwaysGrantedAccessCheckerProvider();

  public static AlwaysGrantedAccessCheckerProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public AlwaysGrantedAccessChecker get() {
    return new AlwaysGrantedAccessChecker();
  }
}
