package com.torlanix.retrofit.apiservice;

/**
 * The app CDN host (AppConfig appCdnServer).
 */
public interface AppCdnService {
}
