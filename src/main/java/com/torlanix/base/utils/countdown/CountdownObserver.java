package com.torlanix.base.utils.countdown;

/**
 * A gift ticket that shows a live countdown; CountdownManager calls it once a second with the
 * current time.
 */
public interface CountdownObserver {
    void countdown(long systemTime);
}
