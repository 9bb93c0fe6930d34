/*
 * Wraps a plain-text ACTION_SEND intent in a chooser with no title, so the system asks the user
 * which app receives the text.
 */
package com.torlanix.base.utils.share;

import android.content.Intent;

/**
 * Builds the system share sheet for a plain text.
 */
public final class ShareIntentBuilder {

    private final String text;

    public ShareIntentBuilder(String text) {
        this.text = text;
    }

    public Intent buildIntent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(send, null);
    }
}
