package com.torlanix.base.modules.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

/**
 * Loads the shopping cart and the member's phantom state from the server; each request is added
 * to the caller's disposables.
 */
public interface IShoppingCartFetcher {

    void fetchShoppingCart(@NonNull CompositeDisposableHelper compositeDisposableHelper,
            @Nullable OnFetchShoppingCartListener listener);

    void refreshShoppingCart(@NonNull CompositeDisposableHelper compositeDisposableHelper,
            @Nullable OnFetchShoppingCartListener listener);

    void checkIsPhantomMember(@NonNull CompositeDisposableHelper compositeDisposableHelper,
            @NonNull OnFetchCheckIsPhantomMemberListener listener);
}
