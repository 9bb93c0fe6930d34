/*
 * Builds a new stateless OkHttpClient for each call, with 30-second connect, read and write
 * timeouts and the caller's application and network interceptors.
 */
package com.torlanix.base.http;

import com.torlanix.data.ApiConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients from the API config and the interceptors AppInitializer lists.
 */
public final class HttpClientFactory {

    private static final int TIMEOUT_SECONDS = 30;

    private HttpClientFactory() {
    }

    /**
     * Interceptors run in list order.
     */
    public static OkHttpClient create(ApiConfig config, List<Interceptor> interceptors,
                                      List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Network interceptors run once a connection exists, so they see redirects and retries as
        // separate requests and are skipped for cached responses.
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }
}
