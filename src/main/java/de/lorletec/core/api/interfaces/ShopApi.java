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

    /** Number of the user's open (unpaid) shop payments. (AuthService) */
    @GET("api/shop/payments?status=open&count=1")
    ApiResponse<Integer> hasShopOpenPayments();

    /** Number of the user's open membership fees. (AuthService) */
    @GET("api/membership/fees?status=open&count=1")
    ApiResponse<Integer> getOpenFeesCount(@Query("project") String project);

    /** The shop customer (payment cards and addresses) of the user. (AuthService) */
    @GET("api/shop/customers")
    ApiResponse<List<app.discount.Order>> getCustomer(@Query("select") String select, @Query("id") String customerId,
                                                      @Query("page") Integer page, @Query("limit") Integer limit);

    /** Creates the shop customer of the profile. */
    @POST("api/shop/customers")
    ApiResponse<app.discount.Order> addCustomer(@Body app.discount.CustomerRequest body, @Query("id") String customerId);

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

    /** Whether the user's subscription of a product is active, and the link to its web app. */
    @GET("api/shop/subscriptions/{product}")
    ApiResponse<ProductLink> getProductLink(@retrofit2.http.Path("product") String product, @Query("project") String project);

    class ProductLink {
        public boolean active;
        public String url;
    }
}
