/*
 * Holds an argument Bundle for a destination with no typed arguments, swapping null for an empty
 * Bundle; its Builder only exposes a fresh Bundle with no setters.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DefaultArgumentProvider {
    @NonNull
    public Bundle bundle;

    public DefaultArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
