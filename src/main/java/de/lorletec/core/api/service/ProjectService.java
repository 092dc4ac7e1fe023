/*
 * Thin wrapper over ProjectApi that unwraps each response's data field and swaps a missing payload
 * for a default, so callers get an empty Project or an empty list instead of null; only the QR
 * token lookup can still return null.
 */
package de.lorletec.core.api.service;

import project.DefaultService;
import project.Project;

import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.jobs.project.ProjectJob;

import pstech.PsTechQrData;

import java.util.ArrayList;
import java.util.List;

public class ProjectService {

    private final ProjectApi api;

    public ProjectService(ProjectApi api) {
        this.api = api;
    }

    public ProjectApi getApi() {
        return this.api;
    }

    public Project getProjectData(ProjectJob.Params params) {
        // Both projectId and key come from the job params; an absent payload becomes a fresh,
        // empty Project.
        Project data = this.api.getProjectData(params.projectId, params.key).data;
        return data == null ? new Project() : data;
    }

    public List<DefaultService> getProjectDefaultServices() {
        List<DefaultService> data = (List) this.api.getProjectDefaultServices("prj::01f61104-4bde-431a-9c59-3a7e592cef22").data;
        return data == null ? new ArrayList() : data;
    }

    public String getPsTechQrId() {
        PsTechQrData data = this.api.getPsTechQrId().data;
        if (data == null) {
            return null;
        }
        return data.token;
    }
}
