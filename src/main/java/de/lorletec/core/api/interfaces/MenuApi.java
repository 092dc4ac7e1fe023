/*
 * Declares two Retrofit calls on the menu endpoint for one POI: one returns an Integer count
 * through count=true, the other returns one page of GymMenu items filtered by category.
 */
package de.lorletec.core.api.interfaces;

import retrofit2.http.GET;
import retrofit2.http.Query;

import response.ApiResponse;

import de.lorletec.core.model.gyms.GymMenu;

import java.util.List;

public interface MenuApi {

    @GET("api/menu?count=true")
    ApiResponse<Integer> getMenusCount(@Query("poi") String poiId);

    @GET("api/menu")
    ApiResponse<List<GymMenu>> getMenus(@Query("poi") String poiId,
                                        @Query("category") String category,
                                        @Query("page") int page,
                                        @Query("limit") int limit);
}
