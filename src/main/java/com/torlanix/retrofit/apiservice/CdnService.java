package com.torlanix.retrofit.apiservice;

/**
 * Cached reads from the CDN host that the shop server names at start (AppConfig.cdnDomain).
 */
public interface CdnService {
}
