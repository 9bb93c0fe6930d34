package com.torlanix.base.link;

/**
 * A link to prepare: what it is for and the full URL.
 */
public final class LinkRequest {
    public final LinkAction action;
    public final String url;

    public LinkRequest(LinkAction action, String url) {
        this.action = action;
        this.url = url;
    }
}
