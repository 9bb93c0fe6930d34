package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * Answer of the member-zone settings call: which member-zone rows the shop switched on.
 */
public class MemberzoneSettingListReturnCode {
    private String ReturnCode;
    private String Message;
    private List<MemberzoneSettingList> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<MemberzoneSettingList> getData() {
        return Data;
    }
}
