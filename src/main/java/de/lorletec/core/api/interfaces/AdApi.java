package de.lorletec.core.api.interfaces;

import java.util.List;

import app.ads.AdItem;
import app.offer.OfferItem;
import response.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the ad banners and the one-time offers (popups) of a project.
 */
public interface AdApi {

    @GET("api/ads")
    ApiResponse<List<AdItem>> getAds(@Query("project") String project);

    /** Offers whose start/end match the filters ("$lte:date" / "$gte:date"). */
    @GET("api/one-time-offers")
    ApiResponse<List<OfferItem>> getOneTimeOffers(@Query("start") String start, @Query("end") String end,
                                                  @Query("project") String project);
}
