package com.torlanix.module.login.type;

/**
 * How the member got logged in, for PostLoginHelper's tracking and steps.
 */
public enum LoginType {
    FacebookRegist, TorlaNixRegist, FacebookLogin, TorlaNixLogin, TorlaNixReset, ThirdParty
}
