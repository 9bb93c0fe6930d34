package com.torlanix.memberzone;

/**
 * Kinds of rows on the consume detail screen. LOCATION is also the lowercased channel type of a
 * store channel.
 */
public enum ConsumeInfoType {
    TOTAL("total"),
    ONLINE("online"),
    STORE("store"),
    LOCATION("location"),
    OTHER("other"),
    CUSTOM("custom"),
    FOOTER("footer");

    public final String value;

    ConsumeInfoType(String value) {
        this.value = value;
    }
}
