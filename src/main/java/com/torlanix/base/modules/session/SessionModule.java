/*
 * Describes a titled module that can be started and exposes two non-null cart helpers.
 */
package com.torlanix.base.modules.session;

import androidx.annotation.NonNull;

public interface SessionModule {

    String getTitle();


    void start();

    @NonNull
    IShoppingCartFetcher getController();

    @NonNull
    IShoppingCartDataManager getNavigator();

}
