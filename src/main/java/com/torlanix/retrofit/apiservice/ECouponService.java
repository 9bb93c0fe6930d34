/*
 * Declares the Retrofit endpoints for e-coupons and shop coupons, each method mapping to one
 * relative path, so the host comes from the base URL of whichever Retrofit instance builds the
 * proxy. Two path families are used: api/ecoupon for e-coupons, and api/coupon for coupons whose
 * responses are the php model types. Every method returns a Flowable, which with Retrofit's RxJava
 * adapter sends the request only when subscribed and emits the parsed body. Reads pass inputs as
 * URL query parameters, while writes post either a converter-serialized body or form-encoded
 * fields.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId;
import com.torlanix.data.model.ecoupon.ECouponListResponse;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusListBody;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The e-coupon host (ApiConfig.ecouponServerHostName).
 */
public interface ECouponService {

    /**
     * shopId is a primitive and so is always sent; for shopId 12 the request is GET
     * api/ecoupon/list?shopId=12.
     */
    @GET("api/ecoupon/list")
    Flowable<ECouponListResponse> getECouponList(@Query("shopId") int shopId);

    /**
     * The whole ECouponStatusListBody is serialized by the configured Retrofit converter as the
     * POST body, unlike the form posts that follow.
     */
    @POST("api/ecoupon/member-status")
    Flowable<ECouponStatusList> getECouponStatusList(@Body ECouponStatusListBody body);

    @FormUrlEncoded
    @POST("api/ecoupon/collect")
    Flowable<ReturnCode> collectECoupon(@Field("eCouponId") int eCouponId, @Field("guid") String guid);

    @FormUrlEncoded
    @POST("api/ecoupon/first-download")
    Flowable<ECouponFirstDownloadByECouponId> firstDownloadECoupon(@Field("eCouponId") int eCouponId, @Field("guid") String guid);

    /**
     * typeDef is passed through as given; a null value drops the typeDef query parameter entirely.
     */
    @GET("api/ecoupon/member-list")
    Flowable<ECouponMemberList> getMemberECouponList(@Query("shopId") int shopId, @Query("typeDef") String typeDef);

    @FormUrlEncoded
    @POST("api/ecoupon/first-download-auto")
    Flowable<com.torlanix.data.model.ecoupon.ECouponFirstDownloadByAutoResponse> firstDownloadECouponByAuto(@Field("shopId") int shopId, @Field("guid") String guid);

    /**
     * Same two fields as the e-coupon auto download above, but on the api/coupon path and parsed
     * into the php coupon model.
     */
    @FormUrlEncoded
    @POST("api/coupon/first-download-auto")
    Flowable<com.torlanix.data.model.php.PhpCouponFirstDownloadByAutoResponse> firstDownloadPhpCouponByAuto(@Field("shopId") int shopId, @Field("guid") String guid);

    @GET("api/coupon/detail")
    Flowable<com.torlanix.data.model.php.PhpCouponList> getShopCouponDetail(@Query("couponId") int couponId);

    @FormUrlEncoded
    @POST("api/coupon/take")
    Flowable<com.torlanix.data.model.php.PhpCouponTakeStatus> takeShopCoupon(@Field("couponId") int couponId, @Field("guid") String guid);

    /**
     * lat and lng are boxed Doubles, so either may be null, in which case Retrofit omits that
     * field and the server receives no coordinate for it.
     */
    @FormUrlEncoded
    @POST("api/coupon/use")
    Flowable<com.torlanix.data.model.php.PhpCouponUseStatus> useCoupon(@Field("couponId") int couponId, @Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * Shares the PhpCouponUseStatus response type with useCoupon, but identifies the coupon by the
     * userCouponId query instead of couponId.
     */
    @GET("api/coupon/serial-number")
    Flowable<com.torlanix.data.model.php.PhpCouponUseStatus> getCouponSerialNumber(@Query("userCouponId") int userCouponId);

    @FormUrlEncoded
    @POST("api/ecoupon/take-by-code")
    Flowable<ReturnCode> takeECouponByCode(@Field("shopId") int shopId, @Field("code") String code, @Field("guid") String guid);

    /**
     * slaveId is a long and is sent next to the int eCouponId as a second query parameter.
     */
    @GET("api/ecoupon/detail")
    Flowable<com.torlanix.data.model.ecoupon.ECouponIncludeDetail> getECouponDetail(@Query("eCouponId") int eCouponId, @Query("slaveId") long slaveId);

    @GET("api/ecoupon/product-categories")
    Flowable<com.torlanix.data.model.ecoupon.ECouponProductCategoryReturnCode> getECouponProductCategories(
            @Query("shopId") int shopId, @Query("eCouponId") int eCouponId);

    /**
     * All five filter and paging values are primitives, so every request carries them, each
     * written as its decimal text.
     */
    @GET("api/ecoupon/products")
    Flowable<com.torlanix.data.model.ecoupon.ECouponProductListReturnCode> getECouponProducts(
            @Query("shopId") int shopId, @Query("eCouponId") int eCouponId, @Query("categoryId") int categoryId,
            @Query("pageSize") int pageSize, @Query("sortType") int sortType);

    @GET("api/ecoupon/history")
    Flowable<com.torlanix.data.model.ecoupon.ECouponUsingList> getECouponUsingList(@Query("shopId") int shopId);

    @GET("api/ecoupon/point-list")
    Flowable<com.torlanix.data.model.ecoupon.ECouponPointListResponse> getECouponPointList(@Query("shopId") int shopId);

    /**
     * eCouponId is a long here, unlike the int ids in the other e-coupon calls, and skey travels
     * in the same form body.
     */
    @FormUrlEncoded
    @POST("api/ecoupon/point-exchange")
    Flowable<ReturnCode> exchangeECouponByPoint(@Field("shopId") int shopId, @Field("eCouponId") long eCouponId, @Field("skey") String skey);

    /**
     * online is written as the text true or false; together with the other four values it makes up
     * the query string.
     */
    @GET("api/ecoupon/verify")
    Flowable<com.torlanix.data.model.ecoupon.ECouponVerify> verifyECoupon(@Query("shopId") int shopId, @Query("eCouponId") int eCouponId,
            @Query("slaveId") long slaveId, @Query("skey") String skey, @Query("online") boolean online);
}
