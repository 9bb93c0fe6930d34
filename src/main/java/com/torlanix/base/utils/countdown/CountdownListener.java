package com.torlanix.base.utils.countdown;

/**
 * A view that shows a live countdown; CountdownManager calls it once a second with the current time.
 */
public interface CountdownListener {
    void onCountdownTick(long currentTimeMillis);
}
