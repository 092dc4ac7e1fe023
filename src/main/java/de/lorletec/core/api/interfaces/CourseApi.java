package de.lorletec.core.api.interfaces;

import response.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for courses, course tickets and ten-cards.
 */
public interface CourseApi {

    @GET("api/course-ticket?count=1")
    ApiResponse<Integer> getUserTicketsCount(@Query("project") String project, @Query("check_in") String checkInFrom,
                                             @Query("user") String user, @Query("profile") String profile);

    @GET("api/tencard?count=1")
    ApiResponse<Integer> getUserTencardCount(@Query("project") String project);
}
