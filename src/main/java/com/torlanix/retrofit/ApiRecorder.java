package com.torlanix.retrofit;

/**
 * Keeps a text log of API traffic and start-up steps while enabled (the splash enables it and
 * clears it when it closes); LogWriter feeds it the HTTP log lines.
 */
public final class ApiRecorder {

    private static final ApiRecorder INSTANCE = new ApiRecorder();

    public final StringBuilder log = new StringBuilder();
    private volatile boolean enabled;

    private ApiRecorder() {
    }

    public static ApiRecorder getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Appends the line (and a newline) only while enabled.
     */
    public synchronized void append(String line) {
        if (enabled) {
            log.append(line).append('\n');
        }
    }
}
