/*
 * Builds the login component from values collected by the nested Builder. build() uses Dagger's
 * Preconditions to check that all twelve values were set, then creates a fresh LoginModule and
 * stores everything in final fields. Each inject method copies a subset of those fields into its
 * target; injectMainActivity also asks the module's two factories for the objects placed in
 * loginPresenter and navigator. The fields never change after construction, so every target
 * injected from one component receives the same values.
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
import com.torlanix.module.login.di.modules.LoginModule;
import com.torlanix.module.login.di.modules.ProvideLoginPresenterFactory;
import com.torlanix.module.login.di.modules.ProvideLoginServiceFactory;

import dagger.internal.Preconditions;

public final class LoginComponentImpl implements LoginComponent {
  /**
   * Read by every inject method; ChecksumFragment receives it under the name profileId.
   */
  private final Integer logoRes;

  private final String phoneCountryCode;

  private final Context context;

  /**
   * Created once per component in build() and passed to both provider factories in
   * injectMainActivity.
   */
  private final LoginModule module;

  private final DebugSettings sessionProvider;

  private final LoginChecker loginChecker;

  private final NavigationCallbacks navigationHelper;

  private final VipMemberStore vipMemberStore;

  private final LoginInitializer loginInitializer;

  private final Integer logoDrawableRes;

  private final Boolean registerMode;

  private final AccessTokenHolder accessTokenHolder;

  private final FacebookManager facebookManager;

  /**
   * The trailing byte parameter only gives this constructor a signature distinct from the private
   * one it delegates to; Builder.build() passes (byte) 0.
   */
  LoginComponentImpl(LoginModule module, String phoneCountryCode, VipMemberStore vipMemberStore,
      AccessTokenHolder accessTokenHolder, NavigationCallbacks navigationHelper, LoginInitializer loginInitializer,
      Integer logoDrawableRes, Boolean registerMode, LoginChecker loginChecker, Integer logoRes, Context context,
      FacebookManager facebookManager, DebugSettings sessionProvider, byte unused) {
    this(module, phoneCountryCode, vipMemberStore, accessTokenHolder, navigationHelper, loginInitializer,
        logoDrawableRes, registerMode, loginChecker, logoRes, context, facebookManager, sessionProvider);
  }

  /**
   * Stores each argument unchanged; the builder setters and build() have already rejected null.
   */
  private LoginComponentImpl(LoginModule module, String phoneCountryCode, VipMemberStore vipMemberStore,
      AccessTokenHolder accessTokenHolder, NavigationCallbacks navigationHelper, LoginInitializer loginInitializer,
      Integer logoDrawableRes, Boolean registerMode, LoginChecker loginChecker, Integer logoRes, Context context,
      FacebookManager facebookManager, DebugSettings sessionProvider) {
    this.logoRes = logoRes;
    this.phoneCountryCode = phoneCountryCode;
    this.context = context;
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.loginChecker = loginChecker;
    this.navigationHelper = navigationHelper;
    this.vipMemberStore = vipMemberStore;
    this.loginInitializer = loginInitializer;
    this.logoDrawableRes = logoDrawableRes;
    this.registerMode = registerMode;
    this.accessTokenHolder = accessTokenHolder;
    this.facebookManager = facebookManager;
  }

  @Override
  public DebugSettings getSessionProvider() {
    return sessionProvider;
  }

  @Override
  public void injectMainActivity(LoginMainActivity activity) {
    // Both provider calls share the component's single LoginModule; navigator gets the factory
    // result built from sessionProvider, loginChecker and navigationHelper.
    activity.loginPresenter = ProvideLoginServiceFactory.proxyProvideLoginService(module, context);
    activity.navigator = ProvideLoginPresenterFactory.proxyProvideLoginPresenter(module, sessionProvider, loginChecker, navigationHelper);
    // The remaining fields are copied straight from the stored values, the same objects on every
    // call for this component.
    activity.vipMemberStore = vipMemberStore;
    activity.navigationHelper = navigationHelper;
    activity.logoRes = logoRes;
    activity.phoneCountryCode = phoneCountryCode;
    activity.loginInitializer = loginInitializer;
    activity.logoDrawableRes = logoDrawableRes;
    activity.registerMode = registerMode;
    activity.accessTokenHolder = accessTokenHolder;
    activity.facebookManager = facebookManager;
  }

  @Override
  public void injectViewModelK(LogoDrawableTarget viewModelK) {
    // Logo targets K, E and G receive only logoRes; F and H also get phoneCountryCode.
    viewModelK.logoRes = logoRes;
  }

  @Override
  public void injectViewModelE(LogoTarget viewModelE) {
    viewModelE.logoRes = logoRes;
  }

  @Override
  public void injectViewModelF(LoginFragment viewModelF) {
    viewModelF.logoRes = logoRes;
    viewModelF.phoneCountryCode = phoneCountryCode;
  }

  @Override
  public void injectViewModelG(LogoResTarget viewModelG) {
    viewModelG.logoRes = logoRes;
  }

  @Override
  public void injectViewModelH(LogoCountryTarget viewModelH) {
    viewModelH.logoRes = logoRes;
    viewModelH.phoneCountryCode = phoneCountryCode;
  }

  @Override
  public void injectDialogFragment(ChecksumFragment dialogFragment) {
    // ChecksumFragment takes logoRes as profileId and phoneCountryCode as accessToken.
    dialogFragment.profileId = logoRes;
    dialogFragment.accessToken = phoneCountryCode;
  }

  public static final class Builder implements LoginComponent.Builder {
    private String phoneCountryCode;

    private VipMemberStore vipMemberStore;

    private AccessTokenHolder accessTokenHolder;

    private NavigationCallbacks navigationHelper;

    private LoginInitializer loginInitializer;

    /**
     * Kept boxed so an unset value stays null and is caught in build(); the same holds for
     * registerMode and logoRes.
     */
    private Integer logoDrawableRes;

    private Boolean registerMode;

    private LoginChecker loginChecker;

    private Integer logoRes;

    private Context context;

    private FacebookManager facebookManager;

    private DebugSettings sessionProvider;

    private Builder() {
    }

    /**
     * Public entry point; the byte argument is ignored and every field starts null.
     */
    public Builder(byte unused) {
      this();
    }

    @Override
    public LoginComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class of the first missing
      // value in this listed order, e.g. String when setPhoneCountryCode() was never called,
      // before any later value is checked.
      Preconditions.checkBuilderRequirement(phoneCountryCode, String.class);
      Preconditions.checkBuilderRequirement(vipMemberStore, VipMemberStore.class);
      Preconditions.checkBuilderRequirement(accessTokenHolder, AccessTokenHolder.class);
      Preconditions.checkBuilderRequirement(navigationHelper, NavigationCallbacks.class);
      Preconditions.checkBuilderRequirement(loginInitializer, LoginInitializer.class);
      Preconditions.checkBuilderRequirement(logoDrawableRes, Integer.class);
      Preconditions.checkBuilderRequirement(registerMode, Boolean.class);
      Preconditions.checkBuilderRequirement(loginChecker, LoginChecker.class);
      Preconditions.checkBuilderRequirement(logoRes, Integer.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(facebookManager, FacebookManager.class);
      Preconditions.checkBuilderRequirement(sessionProvider, DebugSettings.class);
      // A new LoginModule is made on every build(); the builder is not reset, so a second build()
      // produces another component with the same values.
      return new LoginComponentImpl(new LoginModule(), phoneCountryCode, vipMemberStore, accessTokenHolder,
          navigationHelper, loginInitializer, logoDrawableRes, registerMode, loginChecker, logoRes, context,
          facebookManager, sessionProvider, (byte) 0);
    }

    @Override
    public LoginComponent.Builder setPhoneCountryCode(String phoneCountryCode) {
      // checkNotNull throws NullPointerException at once on null, so a null is never stored and
      // reaches build() only as an unset field.
      this.phoneCountryCode = Preconditions.checkNotNull(phoneCountryCode);
      return this;
    }

    @Override
    public LoginComponent.Builder setVipMemberStore(VipMemberStore vipMemberStore) {
      this.vipMemberStore = Preconditions.checkNotNull(vipMemberStore);
      return this;
    }

    @Override
    public LoginComponent.Builder setAccessTokenHolder(AccessTokenHolder accessTokenHolder) {
      this.accessTokenHolder = Preconditions.checkNotNull(accessTokenHolder);
      return this;
    }

    @Override
    public LoginComponent.Builder setNavigationHelper(NavigationCallbacks navigationHelper) {
      this.navigationHelper = Preconditions.checkNotNull(navigationHelper);
      return this;
    }

    @Override
    public LoginComponent.Builder setLoginInitializer(LoginInitializer loginInitializer) {
      this.loginInitializer = Preconditions.checkNotNull(loginInitializer);
      return this;
    }

    @Override
    public LoginComponent.Builder setLogoDrawableRes(int logoDrawableRes) {
      // Integer.valueOf never returns null, so this check always passes; assigning the field is
      // what marks the value as set for build().
      this.logoDrawableRes = Preconditions.checkNotNull(Integer.valueOf(logoDrawableRes));
      return this;
    }

    @Override
    public LoginComponent.Builder setRegisterMode(boolean registerMode) {
      // false is a valid value and still counts as set, because the boxed Boolean is non-null.
      this.registerMode = Preconditions.checkNotNull(Boolean.valueOf(registerMode));
      return this;
    }

    @Override
    public LoginComponent.Builder setLoginChecker(LoginChecker loginChecker) {
      this.loginChecker = Preconditions.checkNotNull(loginChecker);
      return this;
    }

    @Override
    public LoginComponent.Builder setLogoRes(int logoRes) {
      this.logoRes = Preconditions.checkNotNull(Integer.valueOf(logoRes));
      return this;
    }

    @Override
    public LoginComponent.Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public LoginComponent.Builder setFacebookManager(FacebookManager facebookManager) {
      this.facebookManager = Preconditions.checkNotNull(facebookManager);
      return this;
    }

    @Override
    public LoginComponent.Builder setSessionProvider(DebugSettings sessionProvider) {
      // Calling a setter again replaces the earlier value; only the last value set before build()
      // is used.
      this.sessionProvider = Preconditions.checkNotNull(sessionProvider);
      return this;
    }
  }
}
