/*
 * Declares the view side of the login flow, which receives NewLoginEvent callbacks through
 * LoginEventListener. An implementation keeps the token and cellphone values and shows or replaces
 * fragments. It also shows progress and errors and takes in results such as login success or
 * failure, favorites and VIP member data. It also receives activity results, hides the keyboard
 * and reports the shop id.
 */
package com.torlanix.module.login.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torlanix.data.entity.favorite.ProductItem;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.module.login.models.NewLoginEvent;
import com.torlanix.module.login.event.LoginEventListener;

import java.util.List;

/**
 * Interface for the new login view layer.
 */
public interface LoginView extends LoginEventListener<NewLoginEvent> {

    void setToken(String val);

    String getToken();

    void setCellphone(String val);

    String getCellphone();

    void showFragment(Fragment fragment);

    void replaceFragment(Fragment fragment);

    void attachContext(Context context);

    void onLoginSuccess();

    void onLoginFailed();

    void onDataLoaded(Object data);

    void onFavoriteShopsLoaded(List<ProductItem> productItems);

    void onVipDataLoaded(VipMemberDataRoot vipMemberDataRoot);

    void showProgress();

    void dismissProgress();

    void showError(String errorMsg);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void hideKeyboard();

    int getShopId();
}
