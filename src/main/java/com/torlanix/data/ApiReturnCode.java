package com.torlanix.data;

/**
 * ReturnCode values of the shop server's envelope {ReturnCode, Message, Data}. API0001 is
 * success; the others are the failures the screens tell apart.
 */
public enum ApiReturnCode {
    API0001,
    API0002,
    API0003,
    API0004,
    API0006,
    API0007,
    API0009,
    API2001,
    API2002,
    API5011,
    API5012,
    API5019,
    API5001,
    API5002,
    API5003,
    API5009,
    API5004,
    API5101,
    API5102,
    API5103,
    API5104,
    API5105,
    API5106,
    API5109,
    UNKNOWN;

    /**
     * The constant named by code, ignoring case, or UNKNOWN for null or any other code.
     */
    public static ApiReturnCode from(String code) {
        if (code != null) {
            for (ApiReturnCode value : values()) {
                if (value.name().equalsIgnoreCase(code)) {
                    return value;
                }
            }
        }
        return UNKNOWN;
    }

    public static ApiReturnCode fromCode(String code) {
        return from(code);
    }

    public static ApiReturnCode fromValue(String code) {
        return from(code);
    }
}
