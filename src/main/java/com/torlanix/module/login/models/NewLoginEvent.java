package com.torlanix.module.login.models;

/**
 * Base of the events that the login pages take (LoginEventListener).
 */
public class NewLoginEvent {
}
