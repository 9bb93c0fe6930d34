/*
 * Holds host names, flags, a cipher and a logger, copied field by field from a Builder in the
 * constructor. ApiUrls keeps one instance as the process-wide configuration. Most fields are
 * final; cdnServerHostName and limitAdTracking can still be reassigned after construction.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

public final class ApiConfig {

    public final int shopId;
    public final String apiServerHostName;
    public final String api2ServerHostName;
    public final String ecouponServerHostName;
    public final String trackServerHostName;
    public final String websiteDomainName;
    public final boolean sslEnabled;
    public final AesCipher aesCipher;
    public final DataLogger logger;
    public final boolean loggable;
    public final String appVer;
    public final String appDomainName;
    public final boolean overrideHostNameVerify;
    public final String cmsServerHostName;
    public final boolean debug;
    /**
     * Not final, so it can be reassigned on the shared instance after construction.
     */
    public String cdnServerHostName;
    public final String graphQLHostName;
    /** Whether the user limits ad tracking (advertising ids are then not collected). */
    public boolean limitAdTracking;

    /**
     * Reads each builder getter once, so later changes to the builder do not reach this config.
     * limitAdTracking is not among them and starts false, and graphQLHostName stays null unless
     * the builder set it.
     */
    public ApiConfig(Builder builder) {
        this.shopId = builder.getShopId();
        this.graphQLHostName = builder.getGraphQLHostName();
        this.apiServerHostName = builder.getApiServerHostName();
        this.api2ServerHostName = builder.getApi2ServerHostName();
        this.cdnServerHostName = builder.getCdnServerHostName();
        this.ecouponServerHostName = builder.getEcouponServerHostName();
        this.trackServerHostName = builder.getTrackServerHostName();
        this.websiteDomainName = builder.getWebsiteDomainName();
        this.appDomainName = builder.getAppDomainName();
        this.sslEnabled = builder.isSslEnabled();
        this.aesCipher = builder.getAesCipher();
        this.logger = builder.getLogger();
        this.loggable = builder.isLoggable();
        this.appVer = builder.getAppVer();
        this.overrideHostNameVerify = builder.isOverrideHostNameVerify();
        this.cmsServerHostName = builder.getCmsServerHostName();
        this.debug = builder.isDebug();
    }
}
