package com.torlanix.base.activity;

/**
 * The four slots of a fragment transaction's custom animations.
 */
public enum AnimationKey {
    ENTER,
    EXIT,
    POP_ENTER,
    POP_EXIT
}
