package com.torlanix.badge;

/**
 * The look of a badge as the server names it (read by BadgeStyleAdapter).
 */
public final class BadgeStyle {

    public final String name;

    public BadgeStyle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
