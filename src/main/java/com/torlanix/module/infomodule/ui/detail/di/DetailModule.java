package com.torlanix.module.infomodule.ui.detail.di;

/**
 * The detail component's module: its factories build their objects themselves.
 */
public final class DetailModule {
}
