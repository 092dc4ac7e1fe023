/*
 * Builds a new RuntimeAccessChecker on each get(), reading all four held sources afresh each time,
 * so every checker reflects their current values. create() only wraps the constructor. Sharing the
 * package lets it reach the checker's package-private constructor.
 */
package app.access;

public final class RuntimeAccessCheckerProvider implements i1.c_2<RuntimeAccessChecker> {
  private final j1.a_2<FallbackChecker> fallbackProvider;

  private final j1.a_2<EnabledChecker> enabledProvider;

  private final j1.a_2<Integer> sdkVersionProvider;

  private final j1.a_2<Boolean> ignoreRuntimeProvider;

  public RuntimeAccessCheckerProvider(j1.a_2<FallbackChecker> fallbackProvider,
      j1.a_2<EnabledChecker> enabledProvider, j1.a_2<Integer> sdkVersionProvider,
      j1.a_2<Boolean> ignoreRuntimeProvider) {
    this.fallbackProvider = fallbackProvider;
    this.enabledProvider = enabledProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.ignoreRuntimeProvider = ignoreRuntimeProvider;
  }

  public static RuntimeAccessCheckerProvider create(j1.a_2<FallbackChecker> fallbackProvider,
      j1.a_2<EnabledChecker> enabledProvider, j1.a_2<Integer> sdkVersionProvider,
      j1.a_2<Boolean> ignoreRuntimeProvider) {
    return new RuntimeAccessCheckerProvider(fallbackProvider, enabledProvider, sdkVersionProvider, ignoreRuntimeProvider);
  }

  @Override
  public RuntimeAccessChecker get() {
    // The Integer and Boolean are unboxed here, so a null from either source throws
    // NullPointerException before any checker is built.
    return new RuntimeAccessChecker(fallbackProvider.get(), enabledProvider.get(), sdkVersionProvider.get().intValue(), ignoreRuntimeProvider.get().booleanValue());
  }
}
