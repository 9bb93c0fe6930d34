package com.torlanix.base.facebook;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * The callback interface for receiving a deferred app link.
 */
public interface DeferredLinkListener {

    /**
     * Receives the deferred app link.
     *
     * @param uri The link.
     */
    void onLinkReceived(@Nullable Uri uri);
}
