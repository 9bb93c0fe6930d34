package com.torlanix.memberzone.v2;

/**
 * Names of the member-zone settings returned by the member-zone setting list.
 */
public enum MemberZoneSettingType {
    RegularPurchase
}
