/*
 * The host's part for a test class (and the start command): runs the stand-in shop server while the
 * class runs and points the app's hosts at it (the torlanix.server setting).
 */
package com.torlanix.stub;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

public abstract class ShopServerTest {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ShopServer.start(0);
        System.setProperty("torlanix.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
