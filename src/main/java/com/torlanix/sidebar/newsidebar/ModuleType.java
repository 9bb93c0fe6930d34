package com.torlanix.sidebar.newsidebar;

/**
 * The sections of the side drawer that the config orders (AppConfig.sidebarSectionOrder).
 */
public enum ModuleType {
    Category,
    InfoModule,
    RetailStore
}
