package com.torlanix.data;

/**
 * Where the data layer writes its log lines (ApiConfig.logger).
 */
public interface DataLogger {

    void log(String message);
}
