/*
 * Declares one Retrofit call that form-posts a map of tracking fields to the relative path track,
 * with each map entry sent as one form field.
 */
package com.torlanix.retrofit.apiservice;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The tracking host (ApiConfig.trackServerHostName).
 */
public interface TrackService {

    @FormUrlEncoded
    @POST("track")
    Flowable<ResponseBody> sendTrackingData(@FieldMap Map<String, String> data);
}
