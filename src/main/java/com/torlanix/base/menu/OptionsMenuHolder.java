package com.torlanix.base.menu;

/**
 * The options menu that a screen shows in its action bar.
 */
public interface OptionsMenuHolder {
}
