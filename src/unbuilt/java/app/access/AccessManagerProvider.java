/*
 * Builds a new AccessManager on each get() call, reading a Context and then an AccessChecker from
 * the two held fields at that moment. create() only wraps the constructor.
 */
package app.access;

import android.content.Context;

public final class AccessManagerProvider implements i1.c_2<AccessManager> {
  private final j1.a_2<Context> contextProvider;

  private final j1.a_2<AccessChecker> checkerProvider;

  public AccessManagerProvider(j1.a_2<Context> contextProvider,
      j1.a_2<AccessChecker> checkerProvider) {
    this.contextProvider = contextProvider;
    this.checkerProvider = checkerProvider;
  }

  public static AccessManagerProvider create(j1.a_2<Context> contextProvider,
      j1.a_2<AccessChecker> checkerProvider) {
    return new AccessManagerProvider(contextProvider, checkerProvider);
  }

  @Override
  public AccessManager get() {
    return new AccessManager(contextProvider.get(), checkerProvider.get());
  }
}
