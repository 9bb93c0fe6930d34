/*
 * Declares Retrofit calls that return Flowables for an app access token, a page's posts and photos
 * fetched from a full address.
 */
package com.torlanix.base.facebook;

import com.torlanix.base.facebook.model.FBContainer;
import com.torlanix.base.facebook.model.FBLogin;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Facebook Graph API calls (graph.facebook.com/v3.3/) of FacebookSession.
 */
public interface FacebookApiService {

    @GET("oauth/access_token")
    Flowable<FBLogin> getFBToken(@Query("client_id") String id, @Query("client_secret") String secret,
                                 @Query("grant_type") String grantType);

    @GET("{uid}/posts")
    Flowable<FBContainer> getFBData(@Path("uid") String uid, @Query("access_token") String token);

    /**
     * The bare GET takes its address from the url argument, which replaces the base URL when
     * absolute; the token is added as a query parameter.
     */
    @GET
    Flowable<String> getFBPhotos(@Url String url, @Query("access_token") String token);
}
