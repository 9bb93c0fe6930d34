/*
 * Moves a Type string and an action bar title between pages. The Builder collects both into its
 * Bundle and hands it out with toBundle, and the provider wraps a received Bundle, empty when
 * null, and reads them back under the same keys.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InfoModuleListArgumentProvider {
    @NonNull
    private Bundle bundle;

    public InfoModuleListArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * Returns null when the Type key was never set or was set to null.
     */
    @Nullable
    public final String getType() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.Type");
    }

    @Nullable
    public final String getActionbarTitle() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.ActionbarTitle");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        public final Builder setType(@Nullable String type) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.Type", type);
            return this;
        }

        public final Builder setActionbarTitle(@Nullable String actionbarTitle) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.ActionbarTitle", actionbarTitle);
            return this;
        }

        /**
         * Returns the Builder's own Bundle rather than a new one, so any later setter calls on
         * this Builder still change it.
         */
        public final Bundle toBundle() {
            return this.bundle;
        }
    }
}
