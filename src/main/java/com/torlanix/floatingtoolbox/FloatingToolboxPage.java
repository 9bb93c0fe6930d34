package com.torlanix.floatingtoolbox;

/**
 * A shop home tab with a floating toolbox, told when it becomes the visible tab.
 */
public interface FloatingToolboxPage {

    void onPageShown();
}
