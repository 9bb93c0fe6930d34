/*
 * Network interceptor on the login client that watches responses for an auth cookie. When one is
 * found, its value is written to AuthStore preferences and AppInitializer's cookieHeader is
 * rebuilt, so later requests on both clients carry it.
 */
package com.torlanix;

import com.torlanix.base.repo.auth.AuthStore;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

final class SetCookieInterceptor implements Interceptor {

    final AppInitializer appInitializer;

    SetCookieInterceptor(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            List<String> cookies = response.headers("Set-Cookie");
            for (String cookie : cookies) {
                // contains("auth") only preselects headers, and the exact cookie name is checked
                // after parsing. Only the first header containing "auth" is examined, even if its
                // cookie turns out to have another name.
                if (cookie.contains("auth")) {
                    List<HttpCookie> httpCookies = HttpCookie.parse(cookie);
                    for (HttpCookie httpCookie : httpCookies) {
                        if (httpCookie.getName().equals("auth")) {
                            AuthStore store = AuthStore.getInstance(AppInitializer.application);
                            // commit() writes synchronously, so the value is stored before the
                            // header is rebuilt below.
                            store.preferences.edit().putString("com.torlanix.cookie.auth", httpCookie.getValue()).commit();
                            //刷新cookie，取得让httpclient带cookie用
                            this.appInitializer.createCookieSyncer().sync();

                            break;
                        }
                    }
                    break;
                }
            }

        }
        return response;
    }
}
