package de.lorletec.core.api.interfaces;

import java.util.List;

import app.discount.Product;
import purchase.PurchaseVerification;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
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
}
