package com.torlanix.module.infomodule.ui.home.di;

/**
 * The home component's module: its factories build their objects themselves.
 */
public final class HomeModule {
}
