/*
 * Reads an image URL string from a wrapped argument Bundle, using an empty Bundle in place of
 * null; the Builder holds a fresh Bundle with no setters.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LargePictureArgumentProvider {
    @NonNull
    private Bundle bundle;

    public LargePictureArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * Returns null when no ImageUrl was stored.
     */
    @Nullable
    public final String getImageUrl() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LargePictureArgumentProvider.ImageUrl");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
