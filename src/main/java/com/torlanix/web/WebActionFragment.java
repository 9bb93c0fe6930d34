package com.torlanix.web;

/**
 * A web page opened for an action of the shop's site; it carries its page's URL in its arguments
 * (BaseWebFragment.EXTRA_URL), as the third-party login reads it.
 */
public class WebActionFragment extends BaseWebFragment {
}
