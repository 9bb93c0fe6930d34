package com.torlanix.data.model.appmain;

/**
 * An app version below which a logged-in member is logged out, with the message to show.
 */
public class ForceLogoutVersion {

    public String Version;
    public String Message;

    public ForceLogoutVersion(String version, String message) {
        this.Version = version;
        this.Message = message;
    }
}
