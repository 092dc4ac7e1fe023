/*
 * Declares the favorite-category calls and the category list query as a Retrofit interface. The
 * favorite calls take one category id in the path and return no payload. The list calls pass every
 * filter as a query parameter, and Retrofit leaves a parameter out of the URL when its argument is
 * null.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import de.lorletec.core.model.base.BaseTitleMediaModel;
import response.ApiResponse;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for favorite categories.
 */
public interface CategoryApi {

    /**
     * PUT and DELETE share this path, so only the HTTP method decides whether the category is
     * added to or removed from the favorites.
     */
    @PUT("api/categories/{id}/favorite")
    ApiResponse<Void> addFavorite(@Path("id") String id);

    @DELETE("api/categories/{id}/favorite")
    ApiResponse<Void> deleteFavorite(@Path("id") String id);

    /**
     * page and limit are primitive ints, so both are always sent, while any String filter that is
     * null is dropped.
     */
    @GET("api/categories/favorites")
    ApiResponse<List<BaseTitleMediaModel>> getFavoriteList(@Query("type") String type, @Query("select") String select,
                                                           @Query("appProject") String appProject, @Query("project") String project,
                                                           @Query("page") int page, @Query("limit") int limit);

    /** The categories of a section (below the parent when given), for the given projects. */
    @GET("api/categories")
    @retrofit2.http.Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<de.lorletec.core.db.model.CategoryDB>> getList(@Query("sections") String section, @Query("kind") String kind,
                                                                   @Query("parent") String parent, @Query("select") String select,
                                                                   @Query("lang") String language, @Query("project") String project,
                                                                   @Query("sub_project") String subProject,
                                                                   @Query("sub_sub_project") String subSubProject,
                                                                   @Query("poi") String poiId);
}
