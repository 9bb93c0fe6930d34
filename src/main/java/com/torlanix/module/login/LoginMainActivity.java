package com.torlanix.module.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen (scheme "login"), which the member tab opens for a logged-out user. Its pages
 * (the login fragment and its presenters) are not in this tree yet.
 */
public class LoginMainActivity extends AppCompatActivity {
}
