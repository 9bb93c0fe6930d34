/*
 * Gson reads ReturnCode, Message and Data into fields with the same names. getDatum returns the
 * Data object holding the member's point total.
 */
package com.torlanix.data.model.reward;

/**
 * Answer of the member's points in one reward activity: {ReturnCode, Message, Data{MemberRewardPoint}}.
 */
public class MemberRewardPointRoot {
    private String ReturnCode;
    private String Message;
    private MemberRewardPointDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public MemberRewardPointDatum getDatum() {
        return Data;
    }

    public static class MemberRewardPointDatum {
        /**
         * Reads as 0 when Data lacks this key, because an int field keeps its default.
         */
        private int MemberRewardPoint;

        public int getMemberRewardPoint() {
            return MemberRewardPoint;
        }
    }
}
