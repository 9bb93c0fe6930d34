/*
 * Immutable pair of the two startup lists; the constructor stores the given references as they
 * are, so a null list or a later change to a passed list shows through.
 */
package com.torlanix.data.result.startup;

import com.torlanix.data.model.appmain.AnnouncementAction;
import com.torlanix.data.model.appmain.ForceLogoutVersion;

import java.util.List;

/**
 * The main screen's startup answers: announcements to show and forced-logout versions.
 */
public class StartupData {

    public final List<AnnouncementAction> announcements;
    public final List<ForceLogoutVersion> forceLogoutVersions;

    public StartupData(List<AnnouncementAction> announcements, List<ForceLogoutVersion> forceLogoutVersions) {
        this.announcements = announcements;
        this.forceLogoutVersions = forceLogoutVersions;
    }
}
