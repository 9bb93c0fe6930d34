package com.torlanix.forcelogout;

import java.util.List;

/**
 * One forced-logout entry from the server: the version that forces a logout, its parsed numbers
 * and the message shown to the user.
 */
public final class ForceLogoutItem {
    public String version;
    public String message;
    public List<Integer> parsedVersion;
}
