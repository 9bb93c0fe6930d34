/*
 * Declares the login module's injection surface: one method per login screen or logo target that
 * fills its fields, plus getSessionProvider() to hand out the DebugSettings given at build time.
 * The nested Builder collects the twelve values the component needs, and LoginComponentImpl
 * implements both.
 */
package com.torlanix.module.login.di;

import android.content.Context;

import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.coupon.LoginInitializer;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.auth.AccessTokenHolder;
import com.torlanix.base.router.LoginChecker;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.router.VipMemberStore;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.checksum.ChecksumFragment;
import com.torlanix.module.login.checksum.LoginFragment;
import com.torlanix.module.login.checksum.LogoCountryTarget;
import com.torlanix.module.login.checksum.LogoDrawableTarget;
import com.torlanix.module.login.checksum.LogoResTarget;
import com.torlanix.module.login.checksum.LogoTarget;

public interface LoginComponent {
  void injectViewModelK(LogoDrawableTarget viewModelK);

  void injectViewModelE(LogoTarget viewModelE);

  void injectViewModelF(LoginFragment viewModelF);

  void injectViewModelG(LogoResTarget viewModelG);

  void injectViewModelH(LogoCountryTarget viewModelH);

  void injectMainActivity(LoginMainActivity mainActivity);

  void injectDialogFragment(ChecksumFragment dialogFragment);

  /**
   * Returns the same DebugSettings passed to setSessionProvider(), not a new instance.
   */
  DebugSettings getSessionProvider();

  /**
   * Each setter returns the builder for chaining, so values can be set in any order before
   * build().
   */
  interface Builder {
    LoginComponent build();

    Builder setPhoneCountryCode(String phoneCountryCode);

    Builder setVipMemberStore(VipMemberStore vipMemberStore);

    Builder setAccessTokenHolder(AccessTokenHolder accessTokenHolder);

    Builder setNavigationHelper(NavigationCallbacks navigationHelper);

    Builder setLoginInitializer(LoginInitializer loginInitializer);

    Builder setLogoDrawableRes(int logoId);

    Builder setRegisterMode(boolean registerMode);

    Builder setLoginChecker(LoginChecker loginChecker);

    Builder setLogoRes(int logoId);

    Builder setContext(Context context);

    Builder setFacebookManager(FacebookManager facebookManager);

    Builder setSessionProvider(DebugSettings sessionProvider);
  }
}
