/*
 * Dependency-injection helper that fills the projectService field of a GetPsTechQrIdJob.
 * injectMembers asks the provider for a ProjectService on each call and hands it to the static
 * injectProjectService, which can also be called directly with a ready service.
 */
package de.lorletec.core.jobs.project;

import dagger.MembersInjector;

import de.lorletec.core.api.service.ProjectService;

import javax.inject.Provider;

public final class GetPsTechQrIdJob_MembersInjector
    implements MembersInjector<GetPsTechQrIdJob> {
  private final Provider<ProjectService> projectServiceProvider;

  public GetPsTechQrIdJob_MembersInjector(Provider<ProjectService> projectServiceProvider) {
    this.projectServiceProvider = projectServiceProvider;
  }

  @Override
  public void injectMembers(GetPsTechQrIdJob instance) {
    injectProjectService(instance, projectServiceProvider.get());
  }

  public static void injectProjectService(GetPsTechQrIdJob instance,
      final ProjectService projectService) {
    instance.projectService = projectService;
  }
}
