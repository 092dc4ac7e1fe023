package de.lorletec.core.api.service;

import C7.b_2;

import Oc.a_2;

import de.lorletec.core.api.interfaces.ProjectApi;

/**
 * Creates a new ProjectService on each get(), reading the ProjectApi source each time.
 */
public final class ProjectService_Factory implements b_2<ProjectService> {
    private final a_2<ProjectApi> apiProvider;

    public ProjectService_Factory(a_2<ProjectApi> provider) {
        this.apiProvider = provider;
    }

    @Override
    public ProjectService get() {
        return newInstance(this.apiProvider.get());
    }

    public static ProjectService_Factory create(a_2<ProjectApi> provider) {
        return new ProjectService_Factory(provider);
    }

    public static ProjectService newInstance(ProjectApi projectApi) {
        return new ProjectService(projectApi);
    }
}
