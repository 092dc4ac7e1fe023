/*
 * Dependency-injection helper for GetProjectDefaultServicesJob: injectMembers asks the provider
 * for a ProjectService on each call and passes it to the static injectProjectService, which writes
 * it into the job's projectService field and can also be used on its own.
 */
package de.lorletec.core.jobs.project;

import dagger.MembersInjector;

import de.lorletec.core.api.service.ProjectService;

import javax.inject.Provider;

public final class GetProjectDefaultServicesJob_MembersInjector
		implements MembersInjector<GetProjectDefaultServicesJob> {
	private final Provider<ProjectService> projectServiceProvider;

	public GetProjectDefaultServicesJob_MembersInjector(Provider<ProjectService> projectServiceProvider) {
		this.projectServiceProvider = projectServiceProvider;
	}

	@Override
	public void injectMembers(GetProjectDefaultServicesJob instance) {
		injectProjectService(instance, projectServiceProvider.get());
	}

	public static void injectProjectService(
			GetProjectDefaultServicesJob instance,
			final ProjectService projectService) {
		instance.projectService = projectService;
	}
}
