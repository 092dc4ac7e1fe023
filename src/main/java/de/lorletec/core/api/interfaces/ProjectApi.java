/*
 * Declares Retrofit GET endpoints that read a project, its membership settings, default services,
 * routine types, a category title, a QR id, and Runtastic settings and subscription status. Each
 * method returns its payload wrapped in ApiResponse.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import de.lorletec.api.modelnoproguard.base.BaseIdTitleModel;
import membership.MembershipSettings;
import project.DefaultService;
import project.Project;
import pstech.PsTechQrData;
import response.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import subscription.RuntasticStatusResponse;
import app.health.RuntasticSettings;

/**
 * Retrofit endpoints for project data, project settings and project-wide lists.
 */
public interface ProjectApi {

    /**
     * The select value narrows which project fields the server returns; Retrofit leaves a null
     * query value out of the URL.
     */
    @GET("api/project/{id}")
    ApiResponse<Project> getProjectData(@Path("id") String projectId, @Query("select") String select);

    /**
     * The project, sub_project and sub_sub_project values scope the settings list; any passed as
     * null is dropped from the query.
     */
    @GET("api/membership-settings")
    ApiResponse<List<MembershipSettings>> getMembershipSettings(@Query("select") String select, @Query("project") String project,
                                                                @Query("sub_project") String subProject,
                                                                @Query("sub_sub_project") String subSubProject);

    @GET("api/project/{id}/default-services")
    ApiResponse<List<DefaultService>> getProjectDefaultServices(@Path("id") String projectId);

    @GET("api/pstech/qr-id")
    ApiResponse<PsTechQrData> getPsTechQrId();

    @GET("api/routine-types")
    ApiResponse<List<String>> getRoutineTypes(@Query("project") String project, @Query("sub_project") String subProject);

    /**
     * The fixed select=title is joined with the lang query, so only the title comes back, in the
     * requested language.
     */
    @GET("api/categories/{id}?select=title")
    ApiResponse<BaseIdTitleModel> loadCategoryTitle(@Path("id") String categoryId, @Query("lang") String language);

    /**
     * The token is sent in the x-access-token header of this request only.
     */
    @GET("api/runtastic/settings")
    ApiResponse<RuntasticSettings> runtasticGetSettings(@Header("x-access-token") String token);

    @GET("api/runtastic/check-subscribe")
    ApiResponse<RuntasticStatusResponse> runtasticGetSubscribeStatus(@Header("x-access-token") String token);
}
