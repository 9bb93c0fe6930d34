/*
 * Keeps one repeating one-second callback on the main looper. Each tick hands the current time to
 * every live target and drops any reference whose target was collected or implements neither
 * interface. register starts the loop when it is idle, and unregister stops it once the list is
 * empty; the running flag keeps a second tick from being queued.
 */
package com.torlanix.base.utils.countdown;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Ticks once a second on the main thread for the views registered with it (CountdownListener or
 * CountdownObserver, held weakly). It runs only while something is registered.
 */
public class CountdownManager {
    private static final long INTERVAL_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<?>> refs = new ArrayList<>();
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Loops over a copy, so removing cleared references, or a target that registers or
            // unregisters during its callback, cannot throw ConcurrentModificationException.
            for (WeakReference<?> ref : new ArrayList<>(refs)) {
                Object target = ref.get();
                if (target instanceof CountdownListener) {
                    ((CountdownListener) target).onCountdownTick(now);
                } else if (target instanceof CountdownObserver) {
                    ((CountdownObserver) target).countdown(now);
                } else {
                    refs.remove(ref);
                }
            }
            // With no targets left the loop ends instead of reposting; the next register starts it
            // again.
            if (refs.isEmpty()) {
                running = false;
            } else {
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public void register(WeakReference<?> ref) {
        // WeakReference does not override equals, so this skips only the very same reference
        // object; two references to one view register it twice.
        if (!refs.contains(ref)) {
            refs.add(ref);
        }
        if (!running) {
            running = true;
            handler.postDelayed(tick, INTERVAL_MILLIS);
        }
    }

    public void unregister(WeakReference<?> ref) {
        refs.remove(ref);
        if (refs.isEmpty() && running) {
            running = false;
            handler.removeCallbacks(tick);
        }
    }
}
