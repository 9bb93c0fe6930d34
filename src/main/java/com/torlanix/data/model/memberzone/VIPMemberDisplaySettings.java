package com.torlanix.data.model.memberzone;

/**
 * Answer of the member-zone display settings call.
 */
public class VIPMemberDisplaySettings {
    public String ReturnCode;
    public String Message;
    public VIPMemberDisplaySettingsData Data;
}
