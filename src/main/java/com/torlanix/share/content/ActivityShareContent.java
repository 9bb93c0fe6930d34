package com.torlanix.share.content;

/**
 * What is shared of a shop activity: its name and id.
 */
public final class ActivityShareContent {

    public final String title;
    public final String id;

    public ActivityShareContent(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
