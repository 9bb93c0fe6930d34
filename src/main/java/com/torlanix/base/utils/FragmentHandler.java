package com.torlanix.base.utils;

import android.content.Context;

/**
 * A page that a flow helper works for: its context, and whether its web view shows the OAuth
 * success page.
 */
public interface FragmentHandler {
    Context getContext();

    boolean isOnOAuthSuccessPage();
}
