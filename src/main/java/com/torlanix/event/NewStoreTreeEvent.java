package com.torlanix.event;

import java.util.HashMap;

/**
 * Posted on the EventBus when a city, area or the overseas entry is picked in the store tree; the
 * map holds the picked id and its type (StoreTreeHelper's keys).
 */
public class NewStoreTreeEvent {
    private final HashMap<String, Object> map;

    public NewStoreTreeEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }
}
