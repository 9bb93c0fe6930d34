package com.torlanix.module.infomodule.ui.list.factory;

/**
 * The list component's module: its factories build their objects themselves.
 */
public final class ListFactoryModule {
}
