package com.torlanix.cms;

/**
 * The enum Page type.
 */
public enum PageType {
    /**
     * Main page page type.
     */
    MainPage,
    /**
     * Hidden page page type.
     */
    HiddenPage,
    /**
     * Custom Page
     */
    CustomPage
}
