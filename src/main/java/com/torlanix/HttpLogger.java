/*
 * Sends each message from OkHttp's logging interceptor to the shared LogWriter, ending each one
 * with a newline.
 */
package com.torlanix;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogger implements HttpLoggingInterceptor.Logger {

    final AppInitializer appInitializer;

    HttpLogger(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public void log(String message) {

        com.torlanix.retrofit.LogWriter writer =
                com.torlanix.retrofit.LogWriter.getInstance();
        writer.write(message + "\n");

    }

}
