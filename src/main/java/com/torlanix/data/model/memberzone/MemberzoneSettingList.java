package com.torlanix.data.model.memberzone;

/**
 * One member-zone setting: a setting name (see MemberZoneSettingType) and whether it is on.
 */
public class MemberzoneSettingList {
    private String Name;
    private boolean IsEnable;

    public String getName() {
        return Name;
    }

    public boolean isEnable() {
        return IsEnable;
    }
}
