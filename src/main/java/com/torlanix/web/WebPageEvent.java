package com.torlanix.web;

import de.greenrobot.event.EventBus;

/**
 * EventBus events about the app's web pages.
 */
public final class WebPageEvent {
    private WebPageEvent() {
    }

    /**
     * A web page finished loading; url is the page's address.
     */
    public static final class Finished {
        public String url;

        public void post(String url) {
            this.url = url;
            EventBus.getDefault().post(this);
        }
    }
}
