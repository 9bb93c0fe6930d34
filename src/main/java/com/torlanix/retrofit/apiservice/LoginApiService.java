/*
 * Declares the Retrofit login, registration, password and third-party binding endpoints, each a
 * relative path under api/login resolved against the base URL of the Retrofit instance that builds
 * it. Most calls post form-encoded fields, and all but two emit a LoginReturnCode through a
 * Flowable that sends the request on subscription. Phone-based calls share the cellPhone,
 * countryProfileId and shopId fields, adding a code, password, token or account depending on the
 * step. String fields left null are omitted from the form or query by Retrofit, while int fields
 * such as shopId are always sent.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.login.LoginReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login calls on the API host, made through the client that keeps the auth cookie.
 */
public interface LoginApiService {

    /**
     * The form carries cellPhone, countryProfileId, countryCode and shopId but no code, unlike the
     * verification calls below that submit one.
     */
    @FormUrlEncoded
    @POST("api/login/phone")
    Flowable<LoginReturnCode> loginWithCode(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                            @Field("countryCode") String countryCode, @Field("shopId") int shopId);

    /**
     * One of only two GETs here; flowName becomes the flowName query parameter, and a null name
     * sends no parameter.
     */
    @GET("api/login/flow-status")
    Flowable<LoginReturnCode> getFlowStatus(@Query("flowName") String flowName);

    /**
     * The path is send-code, so the matching server endpoint is found by the path string rather
     * than the method name; the form sends phone, code, source and token.
     */
    @FormUrlEncoded
    @POST("api/login/send-code")
    Flowable<LoginReturnCode> thirdPartyLogin(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                              @Field("code") String code, @Field("shopId") int shopId,
                                              @Field("source") String source, @Field("token") String token);

    /**
     * Differs from simpleLogin only by the verifyType field and the verify-code path; both carry
     * code and token.
     */
    @FormUrlEncoded
    @POST("api/login/verify-code")
    Flowable<LoginReturnCode> alternateLogin(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                             @Field("code") String code, @Field("shopId") int shopId,
                                             @Field("verifyType") String verifyType, @Field("token") String token);

    /**
     * Posts five fields to voice-check, with no verifyType and no source.
     */
    @FormUrlEncoded
    @POST("api/login/voice-check")
    Flowable<LoginReturnCode> simpleLogin(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                          @Field("code") String code, @Field("shopId") int shopId, @Field("token") String token);

    /**
     * Sends both code and password plus userId; any of these String fields that is null drops out
     * of the form.
     */
    @FormUrlEncoded
    @POST("api/login/password")
    Flowable<LoginReturnCode> loginTorlaNixMember(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                  @Field("code") String code, @Field("password") String password,
                                                  @Field("shopId") int shopId, @Field("source") String source,
                                                  @Field("device") String device, @Field("userId") String userId);

    /**
     * Register and the reset call next post the identical eight fields, including deviceId, and
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("api/login/register-password")
    Flowable<LoginReturnCode> registerMemberPassword(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                     @Field("code") String code, @Field("shopId") int shopId,
                                                     @Field("password") String password, @Field("source") String source,
                                                     @Field("device") String device, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/login/reset-password")
    Flowable<LoginReturnCode> resetMemberPassword(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                  @Field("code") String code, @Field("shopId") int shopId,
                                                  @Field("password") String password, @Field("source") String source,
                                                  @Field("device") String device, @Field("deviceId") String deviceId);

    /**
     * Takes the same four fields as loginWithCode but posts them to reset-code.
     */
    @FormUrlEncoded
    @POST("api/login/reset-code")
    Flowable<LoginReturnCode> sendResetPasswordCode(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                    @Field("countryCode") String countryCode, @Field("shopId") int shopId);

    /**
     * Only the Facebook token and shopId are sent.
     */
    @FormUrlEncoded
    @POST("api/login/facebook")
    Flowable<LoginReturnCode> facebookLogin(@Field("token") String token, @Field("shopId") int shopId);

    /**
     * Identifies the member by account instead of cellPhone, with source, device and token
     * alongside.
     */
    @FormUrlEncoded
    @POST("api/login/facebook/member")
    Flowable<LoginReturnCode> loginFacebookMember(@Field("account") String account, @Field("shopId") int shopId,
                                                  @Field("source") String source, @Field("device") String device,
                                                  @Field("token") String token);

    /**
     * Carries nine fields, the phone verification data plus the Facebook account and clientId; the
     * bind-voice call next omits verifyType.
     */
    @FormUrlEncoded
    @POST("api/login/facebook/bind-code")
    Flowable<LoginReturnCode> appSourceLogin(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                             @Field("code") String code, @Field("shopId") int shopId,
                                             @Field("verifyType") String verifyType, @Field("account") String account,
                                             @Field("source") String source, @Field("device") String device,
                                             @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("api/login/facebook/bind-voice")
    Flowable<LoginReturnCode> appLogin(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                       @Field("code") String code, @Field("shopId") int shopId,
                                       @Field("account") String account, @Field("source") String source,
                                       @Field("device") String device, @Field("clientId") String clientId);

    /**
     * Binding sends the third party's accessToken together with token; the bind-voice variant
     * below drops code.
     */
    @FormUrlEncoded
    @POST("api/login/thirdparty/bind-code")
    Flowable<LoginReturnCode> bindThirdPartyPhone(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                  @Field("code") String code, @Field("shopId") int shopId,
                                                  @Field("accessToken") String accessToken, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/login/thirdparty/bind-voice")
    Flowable<LoginReturnCode> checkThirdPartyPhoneCall(@Field("cellPhone") String cellPhone, @Field("countryProfileId") int countryProfileId,
                                                       @Field("shopId") int shopId, @Field("accessToken") String accessToken,
                                                       @Field("token") String token);

    /**
     * GET with shopId and device as query parameters, parsed into ThirdPartyAuthInfoRoot instead
     * of LoginReturnCode.
     */
    @GET("api/login/thirdparty/auth-info")
    Flowable<com.torlanix.data.model.login.ThirdPartyAuthInfoRoot> getShopThirdPartyAuthInfo(@Query("shopId") int shopId, @Query("device") String device);

    /**
     * Returns LoginThirdPartyReturnCode and is the only call here that sends appVersion.
     */
    @FormUrlEncoded
    @POST("api/login/thirdparty/token")
    Flowable<com.torlanix.data.model.login.LoginThirdPartyReturnCode> getThirdPartyMemberRegisterStatusWithToken(@Field("shopId") int shopId,
            @Field("accessToken") String accessToken, @Field("source") String source, @Field("device") String device,
            @Field("appVersion") String appVersion);

    /**
     * countryProfileId and shopId are ints and always present, while key, account and appKey drop
     * out of the form when null.
     */
    @FormUrlEncoded
    @POST("api/login/key")
    Flowable<LoginReturnCode> loginWithKey(@Field("key") String key, @Field("account") String account,
                                           @Field("countryProfileId") int countryProfileId, @Field("appKey") String appKey,
                                           @Field("shopId") int shopId);

    /**
     * The smallest login form, only account and shopId.
     */
    @FormUrlEncoded
    @POST("api/login/account")
    Flowable<LoginReturnCode> login(@Field("account") String account, @Field("shopId") int shopId);
}
