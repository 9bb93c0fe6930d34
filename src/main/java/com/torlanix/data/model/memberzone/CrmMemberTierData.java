package com.torlanix.data.model.memberzone;

/**
 * Answer of the CRM member tier call: the member's current tier, or API0003 when the member has
 * none.
 */
public class CrmMemberTierData {
    public String ReturnCode;
    public String Message;
    public CrmMemberTier Data;
}
