package com.torlanix.data.model.memberzone;

/**
 * Answer of the CRM shop member card call: the shop's member cards, one per tier level.
 */
public class CrmShopMemberCard {
    public String ReturnCode;
    public String Message;
    public CrmShopMemberCardData Data;
}
