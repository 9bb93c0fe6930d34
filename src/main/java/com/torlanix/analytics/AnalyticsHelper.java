package com.torlanix.analytics;

import io.reactivex.Flowable;

/**
 * The splash screen's access to the tracking ids: it reads the advertising id before the device is
 * registered. Google's advertising-id service is not part of this build, so the id is the one kept
 * in the store ("" when none).
 */
public final class AnalyticsHelper {

    public final AdvertisingIdStore advertisingIdStore;

    private AnalyticsHelper(AdvertisingIdStore advertisingIdStore) {
        this.advertisingIdStore = advertisingIdStore;
    }

    /**
     * Needs TrackingSessionProvider to be set up (AppInitializer.init).
     */
    public static AnalyticsHelper getInstance() {
        return new AnalyticsHelper(TrackingSessionProvider.getInstance().advertisingIdStore);
    }

    /**
     * Emits the advertising id once.
     */
    public Flowable<String> loadAdvertisingId() {
        return Flowable.fromCallable(advertisingIdStore::get);
    }
}
