package com.torlanix.share.item;

/**
 * A sale page to share: its title and id.
 */
public class ShareItem {
    public final String title;
    public final int salePageId;

    public ShareItem(String title, int salePageId) {
        this.title = title;
        this.salePageId = salePageId;
    }
}
