/*
 * Packs what a login page needs to continue after sign-in: a target fragment and scheme, a
 * redirect URL, a token for automatic login, and a nested Bundle of arguments for the target. The
 * Builder writes each value under a class-qualified key. The provider wraps the received Bundle,
 * or an empty one for null, and reads the values back under identical keys, so the key strings in
 * the two halves must stay in sync.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginPageArgumentProvider {
    @NonNull
    public Bundle bundle;

    public LoginPageArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * 登入後的目標 Fragment（Uri）
     */
    @Nullable
    public final String getRealFragment() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealFragment");
    }

    /**
     * 登入後的導向 Uri
     */
    @Nullable
    public final String getRealScheme() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealScheme");
    }

    /**
     * 自動登入用驗證碼
     */
    @Nullable
    public final String getAuthToken() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.AuthToken");
    }

    /**
     * 登入後的導向網址
     */
    @Nullable
    public final String getRedirectUrl() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RedirectUrl");
    }

    /**
     * 登入後的導向需要的內容
     */
    @Nullable
    public final Bundle getRealArgument() {
        // Returns the nested Bundle stored by setRealArgument, or null if none was stored, so the
        // destination reached after login can receive its own arguments apart from the login
        // page's keys.
        return bundle.getBundle("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealArgument");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        /**
         * 登入後的目標 Fragment（Uri）
         */
        public final Builder setRealFragment(@Nullable String realFragment) {
            // Setters return this so they can chain, as in new
            // Builder().setRealScheme(uri).setRealArgument(args); setting the same key twice keeps
            // the last value.
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealFragment", realFragment);
            return this;
        }

        /**
         * 登入後的導向 Uri
         */
        public final Builder setRealScheme(@Nullable String realScheme) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealScheme", realScheme);
            return this;
        }

        /**
         * 自動登入用驗證碼
         */
        public final Builder setAuthToken(@Nullable String authToken) {
            // A null token is stored as a null entry, which getAuthToken reads back as null, just
            // like an absent key.
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.AuthToken", authToken);
            return this;
        }

        /**
         * 登入後的導向網址
         */
        public final Builder setRedirectUrl(@Nullable String redirectUrl) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RedirectUrl", redirectUrl);
            return this;
        }

        /**
         * 登入後的導向需要的內容
         */
        public final Builder setRealArgument(@Nullable Bundle realArgument) {
            this.bundle.putBundle("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealArgument", realArgument);
            return this;
        }
    }
}
