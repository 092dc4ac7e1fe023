package de.lorletec.core.api.interfaces;

import java.util.List;
import java.util.Map;

import app.discount.Product;
import purchase.PurchaseVerification;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the shop: product lists and store purchase verification.
 */
public interface ShopApi {

    @GET("api/shop/products")
    ApiResponse<List<Product>> getShopProducts(@Query("is_visible") Boolean visible,
                                               @Query("inventory_type") String inventoryType,
                                               @Query("quantity") String quantity,
                                               @Query("collection") String collection,
                                               @Query("project") String project,
                                               @Query("sub_project") String subProject,
                                               @Query("sub_sub_project") String subSubProject,
                                               @Query("include") String include,
                                               @Query("select") String select,
                                               @Query("page") int page,
                                               @Query("limit") int limit);

    @POST("api/shop/purchases/verify")
    ApiResponse<PurchaseVerification> verifyPurchase(@Body PurchaseVerification.Request request);

    /** Starts a paid solarium session scanned at the device (SolariumQrWorkerJob): id, facility, product_id, project. */
    @POST("api/shop/solarium/{facility_id}/start")
    ApiResponse<Void> startSolarium(@Path("facility_id") String facilityId, @Body Map<String, String> body);

    /** Pays the checkout shown at a terminal with the app (PayWithMobileWorkerJob): product_id, project. */
    @POST("api/shop/checkout/{id}/pay-with-mobile")
    ApiResponse<Void> payWithMobile(@Path("id") String checkoutId, @Body Map<String, String> body);
}
