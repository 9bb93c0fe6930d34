package com.torlanix.event;

/**
 * Posted on the EventBus when the member's state changed (member data loaded, logout), so the side
 * drawer redraws its member rows and badges.
 */
public class SideBarMemberZoneBadgeEvent {
}
