/*
 * Sends a third-party or phone login through requestService and maps the server's return code to
 * LoginView calls, with a separate code table for each service type. All three entry points go
 * through doLogin: the five-argument loginByPhone first rejects a blank code, and the
 * four-argument loginByPhone and registerByPhone pass an empty token. In the response handler the
 * instanceof chain picks the table, so if requestService matched more than one type the earliest
 * branch would win. Some success codes restart loading and hand off to loginHelper with a
 * LoginType.
 */
package com.torlanix.module.login.callback.impl;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.R;
import com.torlanix.module.login.callback.LoginApiCallback;
import com.torlanix.module.login.checksum.FacebookInfo;
import com.torlanix.module.login.checksum.LineInfo;
import com.torlanix.module.login.checksum.ResetPasswordInfo;
import com.torlanix.module.login.constants.BindPhoneKeys;
import com.torlanix.module.login.constants.RegisterRequestKeys;
import com.torlanix.module.login.helpers.PostLoginHelper;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.module.login.provider.api.AlternateLoginApi;
import com.torlanix.module.login.provider.api.AppLoginApi;
import com.torlanix.module.login.provider.api.AppSourceLoginApi;
import com.torlanix.module.login.provider.api.FacebookLoginApi;
import com.torlanix.module.login.provider.api.TorlaNixLoginApi;
import com.torlanix.module.login.provider.api.SimpleLoginApi;
import com.torlanix.module.login.type.LoginType;
import com.torlanix.module.login.views.LoginView;

public final class ThirdPartyLoginPresenter implements LoginApiCallback {
	
	
    /**
     * This initializer's instance is replaced by the constructor argument, so requests and
     * loginHelper both use the helper supplied by the caller.
     */
    protected CompositeDisposableHelper apiClient = new CompositeDisposableHelper();
    protected Context context;
    protected LoginView view;
    protected ThirdPartyLoginApi requestService;

    private PostLoginHelper loginHelper;

    public ThirdPartyLoginPresenter(
            Context context,
            int appid,
            LoginView view,
            ThirdPartyLoginApi requestService,
            CompositeDisposableHelper apiClient) {
        this.context = context;
        this.view = view;
        this.requestService = requestService;
        this.apiClient = apiClient;
        this.loginHelper = new PostLoginHelper(context, appid, this.view, this.apiClient);
    }

	@Override
	public void loginByPhone(String phone, int country, String code, String token, String line) {
		// Loading starts before validation, so the blank-code path has to stop it again after
		// showing the input hint.
		view.startLoading();
		
		if (StringUtils.isNullOrSpace(code)) {
			view.showNameError(context.getResources().getString(R.string.login_checksum_input_hint));
			view.stopLoading();
			return;
		}
		// Only this overload checks code; the other two entry points pass code to doLogin
		// unchecked.
		doLogin(phone, country, code, token, line);
    }

	// 最後兩個參數以相反順序送出
	private void doLogin(String phone, int country, String code, String token, String line){
		
		apiClient.add(
				requestService.requestThirdPartyLogin(phone, country, code, line, token)
                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {

					@Override
                    public void onNext(LoginReturnCode result) {
                        
                        // Each matched branch ends the method, so order decides. If requestService
                        // is none of these types, onNext does nothing, not even stopLoading.
                        if (requestService instanceof FacebookLoginApi) {
        					
        					// Every branch stops loading before reading codes, so a code that
        					// continues the flow must call startLoading again, as API3121, API3131
        					// and the two ThirdParty hand-offs do.
        					view.stopLoading();

            				// A null result or API3051 only stops loading. TorlaNixLoginApi and
            				// ResetPasswordInfo repeat this exact check with the same codes.
            				if (result != null && !"API3051".equals(result.ReturnCode)) {
            					if ("API3052".equals(result.ReturnCode)) {
            						view.showCountryError(result.Message);
            					
            					} else if ("API3053".equals(result.ReturnCode)) {
            						view.showPasswordError(result.Message);
            					
            					} else if ("API3059".equals(result.ReturnCode)) {
            						view.showAccountMessage(result.Message);
            					}
            				} 
            				
        					return;
    					} else if (requestService instanceof AppSourceLoginApi) {

        					view.stopLoading();
            				
        					if (result != null) {
        						// API3121 restarts loading and hands off as FacebookRegist;
        						// API3123 only hides loading, and API3124 shows a warning instead
        						// of the account message.
        						if ("API3121".equals(result.ReturnCode)) {
        						   view.startLoading();
        						   loginHelper.handleLoginType(LoginType.FacebookRegist);
        						   
        						} else if ("API3122".equals(result.ReturnCode)) {
        						   view.showNameError(result.Message);
        						   
        						} else if ("API3123".equals(result.ReturnCode)) {
        						   view.hideLoading();
        						   
        						} else if ("API3124".equals(result.ReturnCode)) {
        						   view.showWarning(result.Message);
        						   
        						} else if ("API3129".equals(result.ReturnCode)) {
        						   view.showAccountMessage(result.Message);
        					    }
        					}
        					
        					return;
    					} else if (requestService instanceof AppLoginApi) {
    				        
							view.stopLoading();
							
							if (result != null) {
								// Same shape as the AppSourceLoginApi table with API313x codes,
								// except that API3132 goes to showPhoneError and API3134 to
								// showToast.
								if ("API3131".equals(result.ReturnCode)) {
									view.startLoading();
									loginHelper.handleLoginType(LoginType.FacebookRegist);
									
								} else if ("API3132".equals(result.ReturnCode)) {
				        		    view.showPhoneError(result.Message);
								
								} else if ("API3133".equals(result.ReturnCode)) {
				        		    view.hideLoading();
								
								} else if ("API3134".equals(result.ReturnCode)) {
				        		    view.showToast(result.Message);
								
								} else if ("API3139".equals(result.ReturnCode)) {
				        		    view.showAccountMessage(result.Message);
						        }
							}
							return;
    					} else if (requestService instanceof TorlaNixLoginApi) {
					        
							view.stopLoading();
							
							if (result != null && !"API3051".equals(result.ReturnCode)) {
								if ("API3052".equals(result.ReturnCode)) {
			        				view.showCountryError(result.Message);
			        				
								} else if ("API3053".equals(result.ReturnCode)) {
			        				view.showPasswordError(result.Message);
			        				
								} else if ("API3059".equals(result.ReturnCode)) {
			        				view.showAccountMessage(result.Message);
			        			}
							}
							return;
					     } else if (requestService instanceof AlternateLoginApi) {
							
					         view.stopLoading();
					         
							if (result != null) {
					        	 
			        			// AlternateLoginApi's success code API3061 calls showLoading
			        			// rather than using loginHelper; its other codes send the message
			        			// to the name, password or email error method.
			        			if ("API3061".equals(result.ReturnCode)) {
			        				view.showLoading();
			        			} else if ("API3062".equals(result.ReturnCode)) {
			        				view.showNameError(result.Message);
			        			} else if ("API3063".equals(result.ReturnCode)) {
			        				view.showPasswordError(result.Message);
			        			} else if ("API3064".equals(result.ReturnCode)) {
			        				view.showEmailError(result.Message);
			        			} else if ("API3069".equals(result.ReturnCode)) {
			        				view.showAccountMessage(result.Message);
			        			}
					        }
							return;
    					} else if (requestService instanceof SimpleLoginApi) {

        					view.stopLoading();
        					
        					if (result != null) {
                				
                				// SimpleLoginApi follows the same pattern: API3071 calls
                				// showLoading, and API3073 and API3074 both show the password
                				// error.
                				if ("API3071".equals(result.ReturnCode)) {
                					view.showLoading();
            					} else if ("API3072".equals(result.ReturnCode)) {
                					view.showPhoneError(result.Message);
            					} else if ("API3073".equals(result.ReturnCode) || "API3074".equals(result.ReturnCode)) {
                					view.showPasswordError(result.Message);
            					} else if ("API3079".equals(result.ReturnCode)) {
                					view.showAccountMessage(result.Message);
            					}
                			}
        					return;
    					} else if (requestService instanceof ResetPasswordInfo) {

            				view.stopLoading();
            				
            				if (result != null && !"API3051".equals(result.ReturnCode)) {
                				if ("API3052".equals(result.ReturnCode)) {
                					view.showCountryError(result.Message);
                				} else if ("API3053".equals(result.ReturnCode)) {
                					view.showPasswordError(result.Message);
                				} else if ("API3059".equals(result.ReturnCode)) {
                					view.showAccountMessage(result.Message);
                				}
            				}
            				return;
    					} else if (requestService instanceof FacebookInfo) {
							
        					view.stopLoading();
        					// FacebookInfo returns early on null instead of wrapping the checks;
        					// its codes are RegisterRequestKeys constants, and its success hands
        					// off as ThirdParty rather than FacebookRegist.
        					if (result == null) return;
        					if (RegisterRequestKeys.apiRegisterFacebook.equals(result.ReturnCode)) {
        						view.startLoading();
        						loginHelper.handleLoginType(LoginType.ThirdParty);
        						
        					} else if (RegisterRequestKeys.apiRegisterStart.equals(result.ReturnCode)) {
        						view.showNameError(result.Message);
        						
        					} else if (RegisterRequestKeys.apiRegisterVerify.equals(result.ReturnCode)) {
        						view.hideLoading();
        						
        					} else if (RegisterRequestKeys.apiRegisterComplete.equals(result.ReturnCode)) {
        						view.showWarning(result.Message);
        						
        					} else if (RegisterRequestKeys.apiRegisterSubmit.equals(result.ReturnCode)) {
        						view.showAccountMessage(result.Message);
        					}
        					
        					return;
    					} else if (requestService instanceof LineInfo) {

        					view.stopLoading();
        					if (result != null) {
        						
        						// LineInfo compares against BindPhoneKeys constants, and its
        						// success also hands off as ThirdParty; as the last branch it
        						// needs no return.
        						if (BindPhoneKeys.apiBindSend.equals(result.ReturnCode)) {
        							view.startLoading();
        							loginHelper.handleLoginType(LoginType.ThirdParty);
        							
        						} else if (BindPhoneKeys.apiBindVerify.equals(result.ReturnCode)) {
        							view.showPhoneError(result.Message);
        							
        						} else if (BindPhoneKeys.apiBindConfirm.equals(result.ReturnCode)) {
        							view.hideLoading();
        							
        						} else if (BindPhoneKeys.apiBindSkip.equals(result.ReturnCode)) {
        							view.showToast(result.Message);
        							
        						} else if (BindPhoneKeys.apiBindUnbind.equals(result.ReturnCode)) {
        							view.showAccountMessage(result.Message);
        						}
        						
        					}
    					}
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                    	// Errors stop loading for every service type after the base handling,
                    	// unlike onNext, which stops it only inside a matched branch.
                    	super.onError(e);
                    	
                    	view.stopLoading();
                    }
                }
                ));
	}
	
	@Override
	public void loginByPhone(String phone, int country, String code, String modify) {
		// Passes an empty token; finishLogin is called right after doLogin whatever code the
		// server returns, and loading is not started first.
		doLogin(phone, country, code, "", modify);
		view.finishLogin();
	}
	
	@Override
	public void registerByPhone(String phone, int country, String code, String modify) {
		// Unlike the four-argument loginByPhone, this starts loading and does not call
		// finishLogin.
		view.startLoading();
		doLogin(phone, country, code, "", modify);
	}

}
