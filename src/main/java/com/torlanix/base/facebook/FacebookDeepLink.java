/*
 * Wraps a link and reports whether one is present, meaning it is not null.
 */
package com.torlanix.base.facebook;

import android.net.Uri;

public final class FacebookDeepLink {
    public Uri link;

    public final boolean hasTargetUri() {
        return link != null;
    }
}
