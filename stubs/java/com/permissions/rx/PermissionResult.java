/*
 * Stand-in for the runtime-permission helper library's result type (no registry serves the
 * library): one permission's answer.
 */
package com.permissions.rx;

public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
