package com.torlanix.base.provider.session;

/**
 * Where shared base code finds the app's session values; AppInitializer registers the provider.
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    public ValueProvider provider;

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The app's session values.
     */
    public interface ValueProvider {
    }
}
