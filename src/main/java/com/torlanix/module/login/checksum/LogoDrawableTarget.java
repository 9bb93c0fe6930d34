package com.torlanix.module.login.checksum;

/**
 * A login page with the shop's logo, injected by LoginComponent.
 */
public class LogoDrawableTarget extends LogoTarget {
}
