package com.torlanix.activity;

/**
 * One-shot switch for the bottom-enter transition: BaseActivity.onPause plays it once and turns it
 * off again.
 */
final class BottomTransition {

    private static boolean enabled;

    private BottomTransition() {
    }

    static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }
}
