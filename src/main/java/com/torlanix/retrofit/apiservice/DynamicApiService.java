package com.torlanix.retrofit.apiservice;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Calls to full URLs that the server hands out (for example a brand's point service).
 */
public interface DynamicApiService {

    @GET
    Flowable<ResponseBody> get(@Url String url);

    @GET
    Flowable<com.torlanix.data.model.brand.OuterPoint> getOuterPoint(@Url String url);
}
