package com.torlanix.retrofit.apiservice;

/**
 * The second API host (ApiConfig.api2ServerHostName).
 */
public interface Api2Service {
}
