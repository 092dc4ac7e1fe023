/*
 * Declares Retrofit endpoints for photo missions, all served under api/event: create, fetch one or
 * a page, count, fetch header media, list the attends of a mission, update and delete. The mission
 * list, count and media calls send DONT_ADD_PROJECT: 1 as a fixed header and take project, sub
 * project and sub sub project as query values that are dropped when null. One attends overload
 * fixes includeFlags, include=owner and detach in its path, sends that header and accepts
 * targetGroup. The other takes only select, sort and paging. Nothing is cached or shared between
 * calls.
 */
package de.lorletec.core.api.interfaces;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import response.ApiResponse;

import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

/**
 * Method names are reused: get by id versus get with paging, and getPhotomissionsPhotos with
 * different argument orders. In one overload sort precedes select, and in the other select
 * precedes sort, so positional String arguments must follow the overload that is called.
 */
public interface PhotomissionApi {

    /**
     * Sends the whole Photomission as the JSON body, with no project query or header, and reads
     * the response as a Photomission.
     */
    @POST("api/event")
    ApiResponse<Photomission> create(@Body Photomission photomission);

    // ==============================================================
    // GETS
    // ==============================================================

    /**
     * Get full information for the given event
     */
    @GET("api/event/{id}?includeFlags=true&full=true")
    ApiResponse<Photomission> get(@Path("id") String eventId);

    /**
     * Get list of all foto missions
     *
     * @param hasProject project ID
     * @param search     search query
     * @param isOpen     return only active foto missions if true.
     * @param sort       sort query (-created = newest first)
     */
    @GET("api/event?select=sub_project,title,start,end,desc,prize,media.headers" +
            ",media.thumb,is_video_allowed,is_image_allowed")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<Photomission>> get(@Query("page") Integer page,
                                        @Query("limit") Integer limit,
                                        @Query("searchTerms") String searchTerms,
                                        @Query("search") String search,
                                        @Query("isOpen") Boolean isOpen,
                                        @Query("sort") String sort,
                                        @Query("project") String hasProject,
                                        @Query("sub_project") String subProject,
                                        @Query("sub_sub_project") String subSubProject,
                                        @Query("languages") String languages);

    /**
     * get list of all foto missions of size
     *
     * @param isOpen     return only active foto missions if true.
     * @param project    project ID
     * @param subProject subProject ID
     * @return Integer total
     */
    @GET("api/event?count=1")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<Integer> getCount(
            @Query("isOpen") Boolean isOpen,
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("languages") String languages);

    /**
     * Get photomission media data
     */
    @GET("api/event?select=_id,media.header,media.headers,media.thumb&limit=1")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<BaseTitleMediaModel>> getPhotomission(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("languages") String languages,
            @Query("isOpen") Boolean isOpen);


    /**
     * Returns the attends of the given event
     */
    @GET("api/event/{id}/attends?includeFlags=true&include=owner&detach=true")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<UserActivity>> getPhotomissionsPhotos(@Path("id") String id,
                                                            @Query("sort") String sort,
                                                            @Query("targetGroup") Boolean targetGroup,
                                                            @Query("select") String select,
                                                            @Query("page") Integer page,
                                                            @Query("limit") Integer limit);

    /**
     * Returns the attends of the given event
     */
    @GET("api/event/{id}/attends")
    ApiResponse<List<UserActivity>> getPhotomissionsPhotos(@Path("id") String id,
                                                            @Query("select") String select,
                                                            @Query("sort") String sort,
                                                            @Query("page") Integer page,
                                                            @Query("limit") Integer limit);

    /**
     * Addresses the same api/event/{id} path as the single get. The response has no payload and is
     * read as Void.
     */
    @DELETE("api/event/{id}")
    ApiResponse<Void> delete(@Path("id") String photomissionId);

    /**
     * Replaces a mission with PUT. The body comes first and the id second, the same order as
     * NewsApi.update.
     */
    @PUT("api/event/{id}")
    ApiResponse<Void> update(@Body Photomission photomission, @Path("id") String photomissionId);

}
