/*
 * A single factory instance is created lazily through the holder class, on first use of
 * getInstance. Each get or create call still returns a new, empty SessionStore.
 */
package app.request;

import dagger.internal.Factory;

public final class SessionStoreProvider implements Factory<SessionStore> {
  @Override
  public SessionStore get() {
    return create();
  }

  public static SessionStoreProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static SessionStore create() {
    return new SessionStore();
  }

  private static final class Holder {
    private static final SessionStoreProvider INSTANCE = new SessionStoreProvider();
  }
}
