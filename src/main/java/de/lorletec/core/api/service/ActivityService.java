package de.lorletec.core.api.service;

import java.util.List;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Wrapper over ActivityApi that returns each response's data field.
 */
public class ActivityService {

    private final ActivityApi api;

    public ActivityService(ActivityApi api) {
        this.api = api;
    }

    /** The activities on the request's item (of its action when given), with the user's flags. */
    public List<UserActivity> getListWithFlags(ActivityApi.ActivityRequest request, Integer page, Integer limit) {
        return api.getListWithFlags(request.id, request.type == null ? null : request.type.name(),
                request.action == null ? null : request.action.getValue(), page, limit).data;
    }
}
