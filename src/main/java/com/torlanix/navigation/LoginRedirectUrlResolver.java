package com.torlanix.navigation;

/**
 * One step of resolving the page to return to after a third-party login; the web login does the
 * resolving itself and only makes this step.
 */
public class LoginRedirectUrlResolver {
}
