package com.torlanix.base.menu;

/**
 * The main screen's options menu: it adds no items of its own.
 */
public final class DefaultOptionsMenu implements OptionsMenuHolder {
}
