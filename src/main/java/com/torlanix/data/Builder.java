/*
 * Gathers the settings for an ApiConfig through fluent setters that each return this, starting
 * from fixed default host names. build() hands the builder to the ApiConfig constructor, which
 * reads every value back through the getters below. The shop id is fixed by the constructor and
 * has no setter. Each build() makes a new config from the current values, so one builder can
 * produce several configs.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

public class Builder {

    private int shopId;
    /**
     * Has no default, so it stays null unless graphQLHostName is called.
     */
    private String graphQLHostName;
    private String apiServerHostName = "webapi.shop.example";
    private String api2ServerHostName = "api2.shop.example";
    /**
     * Starts equal to the web API host default, and keeps that value unless cdnServer is called.
     */
    private String cdnServerHostName = "webapi.shop.example";
    private String ecouponServerHostName = "ecoupon.shop.example";
    private String websiteDomainName = "tw.shop.example";
    private String trackServerHostName = "track.app.example";
    /**
     * Starts equal to the website domain default. ApiUrls builds most of its page URLs from this
     * value.
     */
    private String appDomainName = "tw.shop.example";
    private String cmsServerHostName = "api.app.example";
    private String mAppCdnServerName = "cdn1.qa.dev.example";
    /**
     * This flag and the other booleans below start false; the cipher, logger and app version start
     * null.
     */
    private boolean isSslEnabled;
    private AesCipher aesCipher;
    private DataLogger logger;
    private boolean isLoggable;
    private String appVer;
    private boolean isOverrideHostNameVerify;
    private boolean isDebug;

    /**
     * Shop id 0 is the value ApiUrls treats as the mall case.
     */
    public Builder(int shopId) {
        this.shopId = shopId;
    }

    public Builder webApiServer(String serverName) {
        this.apiServerHostName = serverName;
        return this;
    }

    public Builder api2Server(String serverName) {
        this.api2ServerHostName = serverName;
        return this;
    }

    public Builder cdnServer(String serverName) {
        this.cdnServerHostName = serverName;
        return this;
    }

    public Builder ecouponServer(String serverName) {
        this.ecouponServerHostName = serverName;
        return this;
    }

    public Builder websiteDomain(String domainName) {
        this.websiteDomainName = domainName;
        return this;
    }

    public Builder trackDomain(String trackDomain) {
        this.trackServerHostName = trackDomain;
        return this;
    }

    public Builder enableSSL(boolean enableSSL) {
        this.isSslEnabled = enableSSL;
        return this;
    }

    /**
     * Sets the value that ApiConfig exposes as loggable.
     */
    public Builder enableDataDroidLog(boolean enableLog) {
        this.isLoggable = enableLog;
        return this;
    }

    public Builder cmsServerHostName(String cmsServerHostName) {
        this.cmsServerHostName = cmsServerHostName;
        return this;
    }

    public Builder aesCipher(AesCipher aesCipher) {
        this.aesCipher = aesCipher;
        return this;
    }

    public Builder logger(DataLogger logger) {
        this.logger = logger;
        return this;
    }

    public Builder appVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public Builder appDomainServer(String appDomainName) {
        this.appDomainName = appDomainName;
        return this;
    }

    /**
     * Only stores the flag; ApiConfig copies it into overrideHostNameVerify.
     */
    public Builder isOverrideHostNameVerify(boolean isOverrideHostNameVerify) {
        this.isOverrideHostNameVerify = isOverrideHostNameVerify;
        return this;
    }

    public Builder isDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public Builder appCdnServer(String appCdnServerName) {
        this.mAppCdnServerName = appCdnServerName;
        return this;
    }

    public Builder graphQLHostName(String graphQLHostName) {
        this.graphQLHostName = graphQLHostName;
        return this;
    }

    /**
     * Passes this builder to the constructor, which copies the fields at once, so setters called
     * afterward affect only later builds.
     */
    public ApiConfig build() {
        return new ApiConfig(this);
    }

    public String getCmsServerHostName() {
        return cmsServerHostName;
    }

    public int getShopId() {
        return shopId;
    }

    public String getApiServerHostName() {
        return apiServerHostName;
    }

    public String getApi2ServerHostName() {
        return api2ServerHostName;
    }

    public String getCdnServerHostName() {
        return cdnServerHostName;
    }

    public String getEcouponServerHostName() {
        return ecouponServerHostName;
    }

    public String getTrackServerHostName() {
        return trackServerHostName;
    }

    public String getWebsiteDomainName() {
        return websiteDomainName;
    }

    public boolean isSslEnabled() {
        return isSslEnabled;
    }

    public AesCipher getAesCipher() {
        return aesCipher;
    }

    public DataLogger getLogger() {
        return logger;
    }

    public boolean isLoggable() {
        return isLoggable;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getAppDomainName() {
        return appDomainName;
    }

    public boolean isOverrideHostNameVerify() {
        return isOverrideHostNameVerify;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getGraphQLHostName() {
        return graphQLHostName;
    }
}
