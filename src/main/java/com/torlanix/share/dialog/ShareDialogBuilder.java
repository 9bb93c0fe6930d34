package com.torlanix.share.dialog;

import com.torlanix.share.ShareDialog;

/**
 * Builds the system share sheet (ShareDialog) of a link and its message.
 */
public final class ShareDialogBuilder {

    private final ShareDialog.Builder builder = new ShareDialog.Builder();

    public ShareDialogBuilder setTitle(String title) {
        builder.title = title;
        return this;
    }

    public ShareDialogBuilder setMessage(String message) {
        builder.description = message;
        return this;
    }

    public ShareDialog build() {
        return builder.build();
    }
}
