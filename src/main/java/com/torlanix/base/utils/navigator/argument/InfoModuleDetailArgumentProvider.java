/*
 * Reads the Type, Id and Title arguments from a wrapped Bundle, falling back to an empty Bundle
 * for null input; the Builder offers no setters for these keys.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InfoModuleDetailArgumentProvider {
    @NonNull
    private Bundle bundle;

    public InfoModuleDetailArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    @Nullable
    public final String getType() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Type");
    }

    /**
     * Returns 0 when the Id key is absent or holds another type, so a missing id looks the same as
     * id 0.
     */
    public final int getId() {
        return bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Id");
    }

    @Nullable
    public final String getTitle() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Title");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
