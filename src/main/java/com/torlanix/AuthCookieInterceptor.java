/*
 * Adds a Cookie header to each request from AppInitializer's cached cookieHeader. When the cache
 * is empty but stored cookies exist, the cache is refilled first.
 */
package com.torlanix;

import com.torlanix.helper.CookieHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthCookieInterceptor implements Interceptor {

    final AppInitializer appInitializer;

    AuthCookieInterceptor(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request  original = chain.request();
        Request newRequest;

        // With neither a cached header nor stored cookies, the request passes on untouched. As
        // soon as stored cookies appear, the empty cache is rebuilt before the header is added.
        if (!appInitializer.cookieHeader.isEmpty()
                || !CookieHelper.buildCookieHeader(AppInitializer.application).isEmpty()) {

            if (appInitializer.cookieHeader.isEmpty()) {
                this.appInitializer.createCookieSyncer().sync();
            }

            newRequest = original.newBuilder()
                    .addHeader("Cookie", this.appInitializer.cookieHeader)
                    .build();
        } else {
            newRequest = original;
        }

        return chain.proceed(newRequest);
    }

}
