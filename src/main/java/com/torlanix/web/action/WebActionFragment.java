package com.torlanix.web.action;

import com.torlanix.web.BaseWebFragment;

/**
 * A web page opened by a link action, at the "com.torlanix.extra.url" argument; it hides the
 * bottom navigation while shown.
 */
public class WebActionFragment extends BaseWebFragment {
}
