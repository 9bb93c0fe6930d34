package com.torlanix.base.utils;

import com.torlanix.web.BackPressHandler;

/**
 * A screen that may take the back press itself (interceptBackPress answers true when it did);
 * the host sees it as a BackPressHandler.
 */
public interface BackPressListener extends BackPressHandler {

    boolean interceptBackPress();

    @Override
    default boolean consumeBackPress() {
        return interceptBackPress();
    }

    @Override
    default void refresh() {
    }
}
