/*
 * Stand-in for Fabric's kit base type (Fabric is not served by any registry).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
