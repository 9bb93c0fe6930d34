/*
 * Builds the app's HTTP and GraphQL clients, all on one OkHttp client passed in by the caller.
 * Most Retrofit services go through create. It takes a host from ApiConfig, or from AppConfig for
 * the dynamic and CDN services, turns it into a base URL with RetrofitFactory.baseUrl, and also
 * stores the client in RetrofitFactory.okHttpClient as shared state. The last service built that
 * way decides which client is stored there. The Facebook service uses its fixed Graph API base URL
 * and doesn't touch that field. The two Apollo clients differ only in the path appended to the
 * GraphQL host.
 */
package com.torlanix.retrofit;

import com.apollographql.apollo.ApolloClient;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.data.ApiConfig;
import com.torlanix.graphql.api.type.CustomType;
import com.torlanix.retrofit.adapter.NyBffJsonTypeAdapter;
import com.torlanix.retrofit.adapter.NyTimestampTypeAdapter;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import okhttp3.OkHttpClient;

/**
 * Creates each API service on its host from the ApiConfig, over the given OkHttp client.
 */
public final class ApiServiceFactory {

    /**
     * A fixed Graph API base URL, used instead of a configured host.
     */
    static final String FACEBOOK_GRAPH_URL = "https://graph.facebook.com/v3.3/";

    private ApiServiceFactory() {
    }

    /**
     * Sets the shared static client as a side effect before building, so each service created here
     * replaces the client any earlier one stored.
     */
    private static <T> T create(Class<T> service, String host, boolean sslEnabled, OkHttpClient client) {
        RetrofitFactory.okHttpClient = client;
        return RetrofitFactory.create(RetrofitFactory.baseUrl(host, sslEnabled), client).create(service);
    }

    public static WebApiService createWebApiService(ApiConfig config, OkHttpClient client) {
        return create(WebApiService.class, config.apiServerHostName, config.sslEnabled, client);
    }

    public static Api2Service createApi2Service(ApiConfig config, OkHttpClient client) {
        return create(Api2Service.class, config.api2ServerHostName, config.sslEnabled, client);
    }

    public static ECouponService createECouponService(ApiConfig config, OkHttpClient client) {
        return create(ECouponService.class, config.ecouponServerHostName, config.sslEnabled, client);
    }

    public static TrackService createTrackService(ApiConfig config, OkHttpClient client) {
        return create(TrackService.class, config.trackServerHostName, config.sslEnabled, client);
    }

    public static CmsService createCmsService(ApiConfig config, OkHttpClient client) {
        return create(CmsService.class, config.cmsServerHostName, config.sslEnabled, client);
    }

    public static LoginApiService createLoginApiService(ApiConfig config, OkHttpClient client) {
        // Uses the same host and SSL setting as WebApiService and differs only in its interface.
        return create(LoginApiService.class, config.apiServerHostName, config.sslEnabled, client);
    }

    /**
     * For full URLs; the base URL is only a placeholder that every call replaces.
     */
    public static DynamicApiService createDynamicApiService(OkHttpClient client) {
        // Takes its host and SSL setting from AppConfig instead of an ApiConfig. SSL is on unless
        // AppConfig disables it.
        return create(DynamicApiService.class, AppConfig.INSTANCE.getApiServerHostName(), !AppConfig.INSTANCE.isSslDisabled(), client);
    }

    /**
     * On the CDN host known so far; the splash swaps in the one the shop server names.
     */
    public static CdnService createCdnService(OkHttpClient client) {
        // Reads the CDN domain when it is called, so a service built before the domain changes
        // keeps the old host.
        return create(CdnService.class, AppConfig.getCdnDomain(), !AppConfig.INSTANCE.isSslDisabled(), client);
    }

    public static AppCdnService createAppCdnService(OkHttpClient client) {
        // Takes its host from AppConfig's app CDN server, with the same SSL rule as the other
        // AppConfig-based services.
        return create(AppCdnService.class, AppConfig.INSTANCE.getAppCdnServer(), !AppConfig.INSTANCE.isSslDisabled(), client);
    }

    public static FacebookApiService createFacebookApiService(OkHttpClient client) {
        // Calls RetrofitFactory directly, so the shared client field is left as it was.
        return RetrofitFactory.create(FACEBOOK_GRAPH_URL, client).create(FacebookApiService.class);
    }

    /**
     * The GraphQL client of the shop's BFF at graphQLHostName/graphql.
     */
    public static ApolloClient createApolloClient(ApiConfig config, OkHttpClient client) {
        // The path is appended directly to the base URL built from the GraphQL host.
        return createApolloClient(RetrofitFactory.baseUrl(config.graphQLHostName, config.sslEnabled) + "graphql", client);
    }

    /**
     * The GraphQL client for cached reads, at graphQLHostName/graphql/cdn.
     */
    public static ApolloClient createApolloClientSecondary(ApiConfig config, OkHttpClient client) {
        // Same host and SSL setting as the main GraphQL client, with the cached-read path added.
        return createApolloClient(RetrofitFactory.baseUrl(config.graphQLHostName, config.sslEnabled) + "graphql/cdn", client);
    }

    private static ApolloClient createApolloClient(String serverUrl, OkHttpClient client) {
        // Both GraphQL clients register the same adapters, so JSON and TIMESTAMP scalars are
        // decoded the same way on each.
        return ApolloClient.builder()
                .serverUrl(serverUrl)
                .okHttpClient(client)
                .addCustomTypeAdapter(CustomType.JSON, new NyBffJsonTypeAdapter())
                .addCustomTypeAdapter(CustomType.TIMESTAMP, new NyTimestampTypeAdapter())
                .build();
    }
}
