package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.CourseApi;

/**
 * Dagger factory for CourseService: each get() takes a CourseApi from the held provider and builds
 * a new service through newInstance.
 */
public final class CourseService_Factory implements Factory<CourseService> {
  private final Provider<CourseApi> apiProvider;

  public CourseService_Factory(Provider<CourseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CourseService get() {
    return newInstance(apiProvider.get());
  }

  public static CourseService_Factory create(Provider<CourseApi> apiProvider) {
    return new CourseService_Factory(apiProvider);
  }

  public static CourseService newInstance(CourseApi api) {
    return new CourseService(api);
  }
}
