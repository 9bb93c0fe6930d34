/*
 * The host's part for a test class (and the start command): runs the stand-in shop server while the
 * class runs and points the app's hosts at it (the torlanix.server setting); each test gets it new,
 * at the same address, so that no test sees what an earlier one left on the server.
 */
package com.torlanix.stub;

import android.content.Context;

import com.torlanix.AppInitializer;
import com.torlanix.base.repo.auth.AuthStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

public abstract class ShopServerTest {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ShopServer.start(0);
        System.setProperty("torlanix.server", server.url());
    }

    @Before
    public void renewServer() throws IOException {
        server.stop();
        server = ShopServer.start(URI.create(System.getProperty("torlanix.server")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A member who logged in with this version of the app: the login's AUTH cookie is stored and
     * the app's cookie header carries it (as once the login's answer is synced), and the login
     * module keeps the version.
     */
    protected static void memberLoggedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE)
                .edit().putString(AuthStore.KEY_AUTH, "member-auth-token").commit();
        AppInitializer.getInstance().createCookieSyncer().sync();
        AppInitializer.getDataStore().save();
    }
}
