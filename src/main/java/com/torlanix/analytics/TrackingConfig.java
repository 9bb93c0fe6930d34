/*
 * Declares an empty class with no fields or methods.
 */
package com.torlanix.analytics;

public final class TrackingConfig {
}
