package com.torlanix.base.router;

/**
 * Whether a screen that the login should go on to still needs a login.
 */
public interface LoginChecker {
    boolean requiresLogin(Object target);
}
