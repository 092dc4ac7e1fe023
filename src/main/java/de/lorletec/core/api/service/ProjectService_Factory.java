/*
 * Dagger factory for ProjectService: get() asks the ProjectApi provider for an instance on every
 * call and passes it to newInstance, so each get() builds a new service instead of reusing one.
 */
package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.ProjectApi;

public final class ProjectService_Factory implements Factory<ProjectService> {
    private final Provider<ProjectApi> apiProvider;

    public ProjectService_Factory(Provider<ProjectApi> provider) {
        this.apiProvider = provider;
    }

    @Override
    public ProjectService get() {
        return newInstance(this.apiProvider.get());
    }

    public static ProjectService_Factory create(Provider<ProjectApi> provider) {
        return new ProjectService_Factory(provider);
    }

    public static ProjectService newInstance(ProjectApi projectApi) {
        return new ProjectService(projectApi);
    }
}
