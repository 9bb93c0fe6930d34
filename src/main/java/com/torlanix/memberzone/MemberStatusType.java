package com.torlanix.memberzone;

/**
 * Member status as the server's StatusTypeDef names it. A higher level means a more complete
 * member profile: a normal member, a VIP who filled in the member data, a store (location) VIP.
 */
public enum MemberStatusType {
    Normal("Normal", 1),
    Vip("Vip", 2),
    LocationVip("LocationVip", 3);

    public final String typeDef;
    public final String value;
    public final int level;

    MemberStatusType(String typeDef, int level) {
        this.typeDef = typeDef;
        this.value = typeDef;
        this.level = level;
    }

    /**
     * The level of the status named by typeDef, ignoring case; 0 for a null or unknown status.
     */
    public static int getLevel(String typeDef) {
        for (MemberStatusType type : values()) {
            if (type.typeDef.equalsIgnoreCase(typeDef)) {
                return type.level;
            }
        }
        return 0;
    }
}
