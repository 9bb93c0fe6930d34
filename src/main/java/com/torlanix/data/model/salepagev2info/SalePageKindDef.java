package com.torlanix.data.model.salepagev2info;

/**
 * Kind of a sale page: a normal one, or a hidden one that only its link opens.
 */
public enum SalePageKindDef {
    Normal,
    Hidden,
    Unknown;

    /**
     * The kind named by the server (case ignored); Normal for null or any other name.
     */
    public static SalePageKindDef from(String name) {
        for (SalePageKindDef kind : values()) {
            if (kind.name().equalsIgnoreCase(name)) {
                return kind;
            }
        }
        return Normal;
    }
}
