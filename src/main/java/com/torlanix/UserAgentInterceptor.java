/*
 * Adds a User-Agent header built by UserAgentProvider to every request before passing it on.
 */
package com.torlanix;

import com.torlanix.helper.UserAgentProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class UserAgentInterceptor implements Interceptor {

    final AppInitializer appInitializer;

    UserAgentInterceptor(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uaHeader = UserAgentProvider.getUserAgent(AppInitializer.application);
        // addHeader appends, so any User-Agent already on the request stays alongside this one.
        Request uaRequest = request.newBuilder().addHeader("User-Agent", uaHeader).build();

        return chain.proceed(uaRequest);
    }

}
