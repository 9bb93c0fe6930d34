/*
 * Adds an Accept-Language header to every request on the clients that install this interceptor.
 * The value comes from CurrencyUtils for the application. addHeader appends, so any value already
 * on the request is kept alongside this one.
 */
package com.torlanix;

import com.torlanix.base.utils.CurrencyUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AcceptLanguageInterceptor implements Interceptor {

    final AppInitializer appInitializer;

    AcceptLanguageInterceptor(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uaHeader = CurrencyUtils.getAcceptLanguage(AppInitializer.application);
        // The header is read fresh for each request, so a change in the app's language applies to
        // the next call.
        Request uaRequest = request.newBuilder().addHeader("Accept-Language", uaHeader).build();

        return chain.proceed(uaRequest);
    }

}
