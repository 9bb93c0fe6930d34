package com.torlanix.base.auth;

/**
 * Holds the device's guid, the id the server gave this install at registration.
 */
public interface AccessTokenHolder {

    String getGuid();
}
