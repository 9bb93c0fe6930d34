package com.torlanix.base.link;

/**
 * What a requested link is for; OPEN_WEB: a web page link to open or to share.
 */
public enum LinkAction {
    OPEN_WEB
}
