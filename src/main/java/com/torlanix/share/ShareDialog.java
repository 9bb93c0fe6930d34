/*
 * Builds a plain-text share from the description and title set on Builder and opens the system
 * chooser with it; show composes the text on each call, so one dialog can be shown again.
 */
package com.torlanix.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.torlanix.R;

/**
 * The system share sheet for a text: the description followed by the title (the shared link).
 */
public final class ShareDialog {
    private final String title;
    private final String description;

    private ShareDialog(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void show(Context context) {
        // Without a context there is nothing to start the chooser from.
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // A null or empty description adds no line and a null title adds nothing, so with both
        // missing the shared text is empty.
        if (description != null && !description.isEmpty()) {
            text.append(description).append('\n');
        }
        if (title != null) {
            text.append(title);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_app_sidebar_title));
        // Needed when the context is not an activity, since starting an activity from such a
        // context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // nothing on this device can share text
        }
    }

    public static final class Builder {
        public String title;
        public String description;

        public ShareDialog build() {
            return new ShareDialog(title, description);
        }
    }
}
