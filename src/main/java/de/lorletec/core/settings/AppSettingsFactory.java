/*
 * Dagger factory that builds AppSettings from a Context provider and a Gson provider. Each get()
 * asks both providers and creates a new instance.
 */
package de.lorletec.core.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsFactory implements Factory<AppSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppSettingsFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {

    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppSettings get() {
    // Every instance opens the same preferences file, so values are shared even across separate
    // instances.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static AppSettingsFactory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AppSettingsFactory(contextProvider, gsonProvider);
  }

  public static AppSettings newInstance(Context pref, Gson gson) {
    return new AppSettings(pref, gson);
  }
}
