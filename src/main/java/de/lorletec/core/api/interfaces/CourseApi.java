package de.lorletec.core.api.interfaces;

import java.util.List;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.Course;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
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

    /** The courses of a studio (its weekly plan). */
    @GET("api/courses")
    ApiResponse<List<Course>> getCourses(@Query("poi") String poi, @Query("sort") String sort);

    /** The bookable dates of courses in a period. */
    @GET("api/bookings")
    ApiResponse<List<Booking>> getBookings(@Query("date_from") String dateFrom, @Query("date_to") String dateTo,
                                           @Query("filter") String filter);

    /** The bookable dates of one course. */
    @GET("api/bookings")
    ApiResponse<List<Booking>> getCourseBookings(@Query("course") String course);

    /** The livestreams of a course. */
    @GET("api/livestreams")
    ApiResponse<List<de.lorletec.core.model.courses.Livestream>> getLivestreams(@Query("course") String course, @Query("select") String select);

    @GET("api/bookings/{id}")
    ApiResponse<Booking> getBooking(@Path("id") String id);

    /** Books the picked dates for the user (body: the course and date ids). */
    @POST("api/course-bookings")
    ApiResponse<Object> confirmBookings(@Body Object request);

    @POST("api/bookings/{id}/waiting-lists")
    ApiResponse<Object> joinWaitingList(@Path("id") String bookingId, @Body Object request);
}
