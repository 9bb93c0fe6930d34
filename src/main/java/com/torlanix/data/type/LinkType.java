package com.torlanix.data.type;

/**
 * How a sale page list is shown: large cards, a two-column grid or a list (in the order of the
 * list mode buttons), or the screen's default.
 */
public enum LinkType {
    LARGE("b"),
    GRID("s"),
    LIST("l"),
    DEFAULT("");

    private final String code;

    LinkType(String code) {
        this.code = code;
    }

    /** The mode the server names (its name or its one-letter code, any case); LIST otherwise. */
    public static LinkType from(String mode) {
        LinkType type = fromCode(mode);
        if (type == null) {
            for (LinkType t : values()) {
                if (t != DEFAULT && t.name().equalsIgnoreCase(mode)) {
                    return t;
                }
            }
            return LIST;
        }
        return type;
    }

    /** The mode of a one-letter code ("b", "s" or "l", any case); null for any other. */
    public static LinkType fromCode(String code) {
        for (LinkType t : values()) {
            if (t != DEFAULT && t.code.equalsIgnoreCase(code)) {
                return t;
            }
        }
        return null;
    }
}
