package com.torlanix.state;

/**
 * Whether the app has finished its start (the splash screen's requests) in this run.
 */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    private volatile boolean ready;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
