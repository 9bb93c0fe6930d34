package com.torlanix.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The ids the tracking hits carry: this run's session id, the device id and the advertising id.
 * AppInitializer sets it up with init.
 */
public final class TrackingSessionProvider {

    private static TrackingSessionProvider instance;

    /**
     * The session of this run; the same object answers the session, token and device questions.
     */
    public final SessionProvider provider;
    public final SessionProvider session;
    public final SessionProvider deviceInfo;
    public final AdvertisingIdStore advertisingIdStore;

    private TrackingSessionProvider(SessionProvider sessionProvider) {
        this.provider = sessionProvider;
        this.session = sessionProvider;
        this.deviceInfo = sessionProvider;
        this.advertisingIdStore = sessionProvider.advertisingIdStore;
    }

    public static void init(SessionProvider sessionProvider) {
        instance = new TrackingSessionProvider(sessionProvider);
    }

    public static TrackingSessionProvider getInstance() {
        return instance;
    }

    public static final class SessionProvider {

        private final Context context;
        private final String sessionId = UUID.randomUUID().toString();
        final AdvertisingIdStore advertisingIdStore;

        public SessionProvider(Context context) {
            this.context = context.getApplicationContext();
            this.advertisingIdStore = new AdvertisingIdStore(context);
        }

        /**
         * A new id for each run of the app.
         */
        public String getSessionId() {
            return sessionId;
        }

        public String getToken() {
            return sessionId;
        }

        /**
         * The system's id of this device for the app, or a random id made once and kept.
         */
        @SuppressLint("HardwareIds")
        public String getDeviceId() {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                return androidId;
            }
            SharedPreferences preferences = context.getSharedPreferences("com.torlanix.tracking", Context.MODE_PRIVATE);
            String deviceId = preferences.getString("com.torlanix.device.id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString("com.torlanix.device.id", deviceId).apply();
            }
            return deviceId;
        }
    }
}
