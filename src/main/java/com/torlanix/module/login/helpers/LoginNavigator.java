/*
 * Declares how the login flow moves between screens: by fragment, by fragment with arguments, by a
 * type string, or by popping back.
 */
package com.torlanix.module.login.helpers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface LoginNavigator {

    void navigateTo(Fragment fragment);

    void navigateTo(Fragment fragment, Bundle args);

    void navigateTo(String type);

    void popBackStack();
}
