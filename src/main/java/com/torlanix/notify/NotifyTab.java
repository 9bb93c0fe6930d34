package com.torlanix.notify;

/**
 * The tabs of the notification centre, in page order.
 */
public enum NotifyTab {
    NormalMessage(0),
    MemberMessage(1),
    Announcement(2);

    public final int position;

    NotifyTab(int position) {
        this.position = position;
    }
}
