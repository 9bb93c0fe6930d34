package com.torlanix.data.model.login;

/**
 * Answer of the member benefits call: Data is the shop's member-rights text (html).
 */
public class VipMemberBenefitsModel {
    public String ReturnCode;
    public String Message;
    public String Data;
}
