package com.torlanix.base.router;

/**
 * The member's data kept on the device for the side bar and the member zone.
 */
public interface VipMemberStore {
}
