package com.torlanix.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiUrls;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the API services. The CDN one is rebuilt by the splash once
 * the shop server has named its CDN host (AppConfig.cdnDomain).
 */
public final class RetrofitFactory {

    static OkHttpClient okHttpClient = new OkHttpClient();

    private RetrofitFactory() {
    }

    /** The API's Gson (ApiUrls.JsonConverter): it reads the server's "/Date(ms)/" dates. */
    static Gson gson() {
        return ApiUrls.gson;
    }

    /**
     * http or https, following AppConfig's SSL setting, then host and a trailing slash.
     */
    public static String baseUrl(String host, boolean sslEnabled) {
        return (sslEnabled ? "https://" : "http://") + host + "/";
    }

    public static Retrofit create(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The Retrofit for AppConfig.cdnDomain, on the shared client that ApiServiceFactory last
     * used.
     */
    public static Retrofit createCdnRetrofit(Context context) {
        return create(baseUrl(AppConfig.getCdnDomain(), !AppConfig.INSTANCE.isSslDisabled()), okHttpClient);
    }
}
