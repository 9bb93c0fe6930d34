package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * Answer of the member display link call: the shop's custom links for members.
 */
public class VipMemberDisplayLink {
    private String ReturnCode;
    private String Message;
    private List<VipMemberDisplayLinkData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<VipMemberDisplayLinkData> getData() {
        return Data;
    }
}
