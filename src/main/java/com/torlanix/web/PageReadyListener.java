/*
 * Interface with a single argument-free retry callback, onRetry.
 */
package com.torlanix.web;

public interface PageReadyListener {
    void onRetry();
}
