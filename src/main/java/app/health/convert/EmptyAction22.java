package app.health.convert;

/** Holds a method that does nothing. */
public final class EmptyAction22 {

  /**
   * Has no body, so it returns at once and changes no state.
   */
  public static void doNothing() {}
}
