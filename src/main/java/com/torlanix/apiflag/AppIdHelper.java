package com.torlanix.apiflag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of each startup request of the splash screen, kept for the status log: one Flag per
 * request, by key.
 */
public final class AppIdHelper {

    public final Map<String, Flag> map = new LinkedHashMap<>();

    public void put(String key, Flag flag) {
        map.put(key, flag);
    }

    /**
     * Each flag's state and log by key, e.g. {"...getgcm": "success: register ok"}.
     */
    public Map<String, String> toStatusMap() {
        Map<String, String> status = new LinkedHashMap<>();
        for (Map.Entry<String, Flag> entry : map.entrySet()) {
            status.put(entry.getKey(), entry.getValue().toString());
        }
        return status;
    }

    /**
     * One startup request: pending until it succeeds or fails, with the messages logged on the
     * way.
     */
    public static final class Flag {
        public final String name;
        private final List<String> logs = new ArrayList<>();
        private Boolean succeeded;

        public Flag(String name) {
            this.name = name;
        }

        public void success() {
            succeeded = Boolean.TRUE;
        }

        public void fail() {
            succeeded = Boolean.FALSE;
        }

        public void addLog(String message) {
            logs.add(message);
        }

        public boolean isDone() {
            return succeeded != null;
        }

        public boolean isSuccess() {
            return Boolean.TRUE.equals(succeeded);
        }

        @Override
        public String toString() {
            String state = succeeded == null ? "pending" : succeeded ? "success" : "fail";
            return logs.isEmpty() ? state : state + ": " + android.text.TextUtils.join(", ", logs);
        }
    }
}
