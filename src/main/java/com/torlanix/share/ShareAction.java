/*
 * Carries a title and link filled in through Builder and sends them to the system chooser as plain
 * text, the title serving as both subject and chooser heading.
 */
package com.torlanix.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a titled link through the system share sheet.
 */
public final class ShareAction {

    public final String title;
    public final String url;

    private ShareAction(Builder builder) {
        this.title = builder.title;
        this.url = builder.url;
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null title leaves just the link; otherwise title "Sale" and link u give "Sale", a
        // newline, then u.
        intent.putExtra(Intent.EXTRA_TEXT, title == null ? url : title + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static final class Builder {
        public String title;
        public String url;

        public ShareAction build() {
            return new ShareAction(this);
        }
    }
}
