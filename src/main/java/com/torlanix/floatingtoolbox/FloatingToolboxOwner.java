package com.torlanix.floatingtoolbox;

/**
 * A screen that holds a floating toolbox and can hide it.
 */
public interface FloatingToolboxOwner {

    void hideFloatingToolbox();
}
