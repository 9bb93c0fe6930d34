package com.torlanix.forcelogout;

import android.content.Context;

import com.torlanix.data.model.appmain.AnnouncementAction;

import java.util.List;

/**
 * Shows the startup announcements one at a time through the host, which builds the dialog for
 * each announcement code.
 */
public final class AnnouncementDialog {

    /**
     * The host that shows the announcement at the given index.
     */
    public interface AnnouncementListener {
        void showAnnouncement(List<AnnouncementAction> actions, int index);
    }

    private final Context context;
    private final AnnouncementListener listener;

    public AnnouncementDialog(Context context, AnnouncementListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the announcement at index; an index past the list shows nothing.
     */
    public void show(List<AnnouncementAction> actions, int index) {
        if (actions != null && index >= 0 && index < actions.size()) {
            listener.showAnnouncement(actions, index);
        }
    }
}
