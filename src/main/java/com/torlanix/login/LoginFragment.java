package com.torlanix.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.base.utils.navigation.Navigator;

/**
 * The login page as a screen of the app's screen holder: it opens the login flow in its place.
 */
public class LoginFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigator.createLogin(null, getArguments()).navigate(requireActivity());
        requireActivity().finish();
    }
}
