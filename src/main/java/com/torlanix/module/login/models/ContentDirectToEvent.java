package com.torlanix.module.login.models;

/**
 * The registration is done and the member goes on to the content that asked for the login.
 */
public class ContentDirectToEvent extends NewLoginEvent {
}
