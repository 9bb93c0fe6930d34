package com.torlanix.module.login.delegate;

/**
 * Loads the login pages' images for the module (LoginSettings.config); nothing sets one yet.
 */
public interface LoginImageLoader {
}
