package com.torlanix.badge;

/**
 * The type of a badge as the server names it (read by BadgeTypeAdapter).
 */
public final class BadgeType {

    public final String name;

    public BadgeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
