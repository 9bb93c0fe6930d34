/*
 * Runs the SMS checksum step of the login flow. It reads the country code, phone number and verify
 * type from its arguments and picks one set of login API objects from the session state. It wraps
 * each API in a ChecksumPresenterImpl that verifies the code, resends it, or checks call
 * verification. The presenters answer through the LoginView callbacks below, which restyle the
 * resend and dial buttons, show dialogs or switch to another fragment. Two CountdownHandler timers
 * drive the text: a 15-second wait before the no-SMS tip becomes clickable, and a 30-second
 * lockout on the resend button after each send. A dial flag that survives recreation makes
 * onResume ask for the call verification status once the user comes back.
 */
package com.torlanix.module.login.checksum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.PhoneDialer;
import com.torlanix.base.views.custom.AnimationInputLayout;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.R;
import com.torlanix.module.login.event.LoginEventListener;
import com.torlanix.module.login.models.ContentDirectToEvent;
import com.torlanix.module.login.models.NewLoginEvent;
import com.torlanix.module.login.presenter.ChecksumPresenter;
import com.torlanix.module.login.presenter.InitPresenter;
import com.torlanix.module.login.presenter.impl.ChecksumPresenterImpl;
import com.torlanix.module.login.presenter.impl.InitPresenterImpl;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.module.login.provider.api.AlternateLoginApi;
import com.torlanix.module.login.provider.api.AppLoginApi;
import com.torlanix.module.login.provider.api.AppSourceLoginApi;
import com.torlanix.module.login.provider.api.FacebookLoginApi;
import com.torlanix.module.login.provider.api.TorlaNixLoginApi;
import com.torlanix.module.login.provider.api.SimpleLoginApi;
import com.torlanix.module.login.provider.option.DialVerifyOption;
import com.torlanix.module.login.provider.option.FacebookChecksumDoneOption;
import com.torlanix.module.login.provider.option.FacebookChecksumOption;
import com.torlanix.module.login.provider.option.NextStepOption;
import com.torlanix.module.login.provider.option.ResendChecksumOption;
import com.torlanix.module.login.manager.LoginEventHolder;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.manager.LoginSessionHelper;
import com.torlanix.module.login.manager.LoginSessionHolder;
import com.torlanix.module.login.manager.LoginTracker;
import com.torlanix.module.login.ui.LoginChecksumButton;
import com.torlanix.module.login.util.LoginDialogs;
import com.torlanix.module.login.util.LoginUtils;
import com.torlanix.module.login.views.LoginView;

/**
 * 驗證用戶手機
 */
public class ChecksumFragment extends LoginBaseFragment implements LoginView,
		LoginEventListener<NewLoginEvent> {
	public static final String TAG = "com.torlanix.module.login.d.d";
	/**
	 * Packs the arguments that onCreate reads back under the same keys. The three strings go
	 * through StringUtils.toSafeString; the session token is stored as given. For example, passing
	 * "CellPhoneVerify" as regOrLogin makes onCreate verify with "Register" but resend with
	 * "CellPhoneVerify".
	 */
	public static ChecksumFragment newInstance(String areaCode, int countryProfileId, String cellPhone, String regOrLogin, boolean flowFromRest, boolean isSmsOutOfLimit, String sessionToken) {
		ChecksumFragment fragment = new ChecksumFragment();
		Bundle args = new Bundle();
		args.putString("phoneServiceVerifyType", StringUtils.toSafeString(regOrLogin));
		args.putString("loginCountryCode", StringUtils.toSafeString(areaCode));
		args.putInt("loginCountryProfileId", countryProfileId);
		args.putString("loginCellPhone", StringUtils.toSafeString(cellPhone));
		args.putBoolean("checksumFlowFromRest", flowFromRest);
		args.putBoolean("com.torlanix.login.fragments.issmsoutoflimit", isSmsOutOfLimit);
		args.putString("com.torlanix.login.fragments.token", sessionToken);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set in onActivityCreated; stays disabled until the no-receive countdown finishes and enables
	 * it.
	 */
	TextView noReceiveTip;
	/**
	 * disabledNextButton and nextButton swap visibility so that only one is shown at a time; the
	 * text watcher picks which one.
	 */
	Button disabledNextButton;
	LoginChecksumButton nextButton;
	private LoginChecksumButton resendButton;
	private LoginChecksumButton dialVerifyButton;
	AnimationInputLayout checksumInput;
	View verifyBoard;
	private boolean smsOutOfLimit;
	/**
	 * verifyType is sent with verify and call-check requests, resendVerifyType with resend
	 * requests; the two differ only when the arguments carried "CellPhoneVerify".
	 */
	String verifyType;
	String resendVerifyType;
	/**
	 * Key under which calledPhoneForVerify is saved, so a dial-out that outlives this instance
	 * still triggers the status check in onResume.
	 */
	private final String calledPhoneKey = "calledPhoneForVerifyNumber";

	/**
	 * 給予參數值
	 */
	boolean calledPhoneForVerify;
	String countryCode;
	int countryProfileId;
	String cellPhone;
	/**
	 * Set only by showInfo; the dial button click and the no-dialer dialog use whatever value it
	 * holds at that moment.
	 */
	String dialNumber;
	private boolean flowFromRest;
	private String sessionToken;
// == 給予參數值結束 == //

	/**
	 * presenter
	 */
	private InitPresenter initPresenter;
	/**
	 * 進行註冊邏輯的驗證
	 */
	ChecksumPresenter verifyPresenter;
	/**
	 * 重新發送驗證碼
	 */
	ChecksumPresenter resendPresenter;

	/**
	 * 打電話驗證
	 */
	ChecksumPresenter callVerifyPresenter;
	/**
	 * Handed to every API constructor and presenter in onCreate, so they must be assigned before
	 * onCreate runs for those objects to receive them.
	 */
	public int profileId;
	public String accessToken;

	@Override
	public void onAttach(Activity activity) {
		// Injection happens before the superclass attach. The activity is kept as a
		// FragmentActivity and later goes to the presenters, dialogs and keyboard helpers.
		LoginModule.getInstance().component.injectDialogFragment(this);
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onAttach(Context context) {
		LoginModule.getInstance().component.injectDialogFragment(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the dial flag is restored from saved state; every other value is read again from
		// the arguments on each creation.
		if (savedInstanceState != null) {
			calledPhoneForVerify = savedInstanceState.getBoolean(calledPhoneKey, false);
		}
		countryCode = getArguments().getString("loginCountryCode");
		countryProfileId = getArguments().getInt("loginCountryProfileId");
		cellPhone = getArguments().getString("loginCellPhone");
		String verifyTypeItem = getArguments().getString("phoneServiceVerifyType");
		flowFromRest = getArguments().getBoolean("checksumFlowFromRest");
		smsOutOfLimit = getArguments().getBoolean("com.torlanix.login.fragments.issmsoutoflimit");
		// A "CellPhoneVerify" request is verified as "Register" while its resend keeps the
		// original type; any other value is used for both.
		if ("CellPhoneVerify".equals(verifyTypeItem)) {
			verifyType = "Register";
			resendVerifyType = "CellPhoneVerify";
		} else {
			verifyType = verifyTypeItem;
			resendVerifyType = verifyTypeItem;
		}

		/**
		 * session token
		 */
		sessionToken = getArguments().getString("com.torlanix.login.fragments.token");

		/**
		 * 依照不同的驗證流程來抽換 presenter 所使用的 API
		 */
		ThirdPartyLoginApi verifyApi, resendApi, callVerifyApi;
		// The checks run in order: logged in, then registered, then pending verification, and the
		// first match picks all three APIs. When none holds, the APIs stay null and the flow
		// switches to LoginFragment.
		if (LoginSessionHelper.getInstance().isLoggedIn()) {
			verifyApi = new AppSourceLoginApi(profileId, accessToken);
			resendApi = new FacebookLoginApi(profileId);
			callVerifyApi = new AppLoginApi(profileId, accessToken);
		} else if (LoginSessionHelper.getInstance().isRegistered()) {
			verifyApi = new AlternateLoginApi(profileId);
			resendApi = new TorlaNixLoginApi(profileId);
			callVerifyApi = new SimpleLoginApi(profileId);
		} else if (LoginSessionHelper.getInstance().hasPendingVerification()) {
			verifyApi = new ThirdPartyVerifyApi(profileId, accessToken, sessionToken);
			resendApi = new ThirdPartyResendApi(profileId);
			callVerifyApi = new ThirdPartyCallApi(profileId, accessToken, sessionToken);
		} else {
			// redirect to loginFragment
			verifyApi = null;
			resendApi = null;
			callVerifyApi = null;
			showFragment(LoginFragment.newInstance());
		}

		// Each presenter gets its own API but shares this fragment as its view, so all results
		// come back through the LoginView methods below.
		verifyPresenter = new ChecksumPresenterImpl(activity, profileId, this, verifyApi, moduleFactory);
		resendPresenter = new ChecksumPresenterImpl(activity, profileId, this, resendApi, moduleFactory);
		callVerifyPresenter = new ChecksumPresenterImpl(activity, profileId, this, callVerifyApi, moduleFactory);
		initPresenter = new InitPresenterImpl(activity, this, moduleFactory);
		// Starts the 15-second no-SMS countdown; the runnable runs later on the handler's looper,
		// not inside this call.
		noReceiveCountdown.post(noReceiveTipUpdater);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.login_checksum_fragment, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoginTracker.getInstance().logScreen(getString(R.string.ga_page_verify_cellphone));
		View view = getView();
		// 國碼手機
		View showPhonePanel = view.findViewById(R.id.id_layout_phone);
		TextView phone = (TextView) showPhonePanel.findViewById(R.id.id_tv_phone_num);
		phone.setText(getString(R.string.login_phone_number_with_country_code_format, countryCode, cellPhone));
		// 電話提示語
		noReceiveTip = (TextView) view.findViewById(R.id.id_tv_no_receive_sms);
		noReceiveTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tracker().trackEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_btn), getString(R.string.ga_label_not_receive_sms));
				LoginUtils.hideKeyboard(activity, checksumInput);
				if (verifyBoard.getVisibility() == View.GONE) {
					// Slides the board from the bottom of the fragment to minus its own height. It
					// becomes visible only when the animation starts, and the tip is made
					// invisible so it keeps its layout space. The check for GONE means only the
					// first tap animates.
					ObjectAnimator animator = ObjectAnimator.ofFloat(verifyBoard, "translationY", getView().getHeight(), -verifyBoard.getHeight());
					animator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							verifyBoard.setVisibility(View.VISIBLE);
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(550);
					animator.start();
					noReceiveTip.setVisibility(View.INVISIBLE);
				}
			}

		});
		noReceiveTip.setEnabled(false);
		// 輸入驗證碼
		checksumInput = (AnimationInputLayout) view.findViewById(R.id.id_et_checksum);
		// Phone input type brings up a numeric keypad for the code.
		checksumInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// 使用者輸入時，控制顯示的按鈕
		checksumInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a length of exactly four enables the next step; three or five characters
				// show the disabled button.
				if (s.length() != 4) {
					disabledNextButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
				} else {
					disabledNextButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 沒收到驗證碼
		verifyBoard = view.findViewById(R.id.id_inc_verify_board);
		// 重發驗證碼
		resendButton = (LoginChecksumButton) verifyBoard.findViewById(R.id.id_btn_resend_checksum);
		resendButton.setLoginChecksumMode(new ResendChecksumOption(activity));
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tracker().trackEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_btn), getString(R.string.ga_label_resend_checksum));
				LoginUtils.hideKeyboard(activity, checksumInput);
				// The countdown is reset before the request because the resend updater leaves
				// secondsLeft below the full count when it ends. finishLogin then starts the
				// lockout.
				resendCountdown.reset();
				resendPresenter.sendChecksum(countryCode, countryProfileId, cellPhone, resendVerifyType);
			}
		});
		// If the SMS limit was already hit when this screen opened, the resend button shows the
		// stop text at once.
		if (smsOutOfLimit) {
			updateResendButton();
		}
		// 打電話驗證
		dialVerifyButton = (LoginChecksumButton) verifyBoard.findViewById(R.id.id_btn_dial_verify);
		TextView verifyBoardTip = (TextView) verifyBoard.findViewById(R.id.id_tv_verify_board_tip);
		// When isNonTaiwanCode returns true for the country code, the dial button and its tip are
		// hidden and no click listener is set.
		if (isNonTaiwanCode(countryCode)) {
			dialVerifyButton.setVisibility(View.GONE);
			verifyBoardTip.setVisibility(View.GONE);
		} else {
			dialVerifyButton.setVisibility(View.VISIBLE);
			verifyBoardTip.setVisibility(View.VISIBLE);
			dialVerifyButton.setLoginChecksumMode(new DialVerifyOption(activity));
			dialVerifyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker().trackEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_btn), getString(R.string.ga_label_dial_verify));
					// The flag is set before dialing so that onResume queries the call status on
					// return. Without a dialer, a dialog shows dialNumber and queries the status
					// on each confirm tap.
					if (isDialAvailable(activity)) {
						calledPhoneForVerify = true;
						new PhoneDialer(dialNumber).dial(getActivity());
						LoginUtils.hideKeyboard(activity, checksumInput);
					} else {
						String message = activity.getString(R.string.login_checksum_verify_tip_without_dial, dialNumber);
						LoginDialogs.showConfirmDialog(activity, "", message, activity.getString(R.string.login_checksum_verify_completed), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface alertDialog, int which) {
								alertDialog.dismiss();
								// do request each time click
								callVerifyPresenter.checkCallVerify(countryCode, countryProfileId, cellPhone, verifyType);
							}
						}, activity.getString(R.string.login_checksum_verify_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface alertDialog, int which) {
								alertDialog.dismiss();
							}
						}, null);
					}
				}
			});
		}
		// 下一步
		disabledNextButton = (Button) view.findViewById(R.id.id_btn_disable);
		disabledNextButton.setVisibility(View.VISIBLE);
		// The disabled button is shown with white text from the start, because the input begins
		// empty.
		disabledNextButton.setTextColor(Color.parseColor("#ffffff"));
		nextButton = (LoginChecksumButton) view.findViewById(R.id.id_btn_next);

		/**
		 * 依照登入流程決定按鈕UI與disabled文字
		 */
		if (LoginSessionHelper.getInstance().isLoggedIn()) {
			// Uses the same three-way session check as onCreate to choose the button mode and the
			// disabled text. If no branch matches, both keep their layout defaults.
			nextButton.setLoginChecksumMode(new FacebookChecksumOption(activity));
			disabledNextButton.setText(activity.getString(R.string.login_checksum_completed));
		} else if (LoginSessionHelper.getInstance().isRegistered()) {
			nextButton.setLoginChecksumMode(new NextStepOption(activity));
			disabledNextButton.setText(activity.getString(R.string.login_checksum_nextstep));
		} else if (LoginSessionHelper.getInstance().hasPendingVerification()) {
			nextButton.setLoginChecksumMode(new FacebookChecksumDoneOption(activity));
			disabledNextButton.setText(activity.getString(R.string.login_checksum_completed));
		}

		// Hidden until the watcher sees four characters.
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tracker().trackEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_btn), getString(R.string.ga_label_verify_checksum));
				LoginUtils.hideKeyboard(activity, checksumInput);
				String checksum = checksumInput.getText();
				// The typed code passes through toSafeString before it goes to the verify
				// presenter with the current verifyType.
				verifyPresenter.verifyChecksum(countryCode, countryProfileId, cellPhone, StringUtils.toSafeString(checksum), verifyType);
			}
		});
	}

	@Override public void onTrackStart() {
		// Tracking start and stop are passed straight to the shared LoginSessionHolder.
		LoginSessionHolder.getInstance().start();
	}

	@Override public void onTrackStop() {
		LoginSessionHolder.getInstance().stop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The navigator holds this fragment only between onStart and onStop.
		LoginNavigator.getInstance().pushFragment(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		LoginNavigator.getInstance().popFragment(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		checksumInput.resume();
		// initPresenter.init runs on every resume, not only the first. The dial flag is cleared
		// before the query, so each dial-out causes exactly one status check.
		initPresenter.init(verifyType);
		if (calledPhoneForVerify) {
			calledPhoneForVerify = false;
			// query the status of app verification
			callVerifyPresenter.checkCallVerify(countryCode, countryProfileId, cellPhone, verifyType);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		checksumInput.pause();
	}

	/**
	 * 取得撥打驗證的電話號碼並啟用打電話驗證按鈕。
	 */
	@Override
	public void showInfo(String dialNumber) {
		// Stores the number used by the dial button, then enables the button with a green-tinted
		// call icon.
		this.dialNumber = dialNumber;
		dialVerifyButton.setEnabled(true);
		dialVerifyButton.setBackgroundResource(R.drawable.bg_login_dial_verify_btn);
		dialVerifyButton.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tint(dialVerifyButton.getResources().getDrawable(R.drawable.icon_login_call), Color.parseColor("#2cc55b"), Color.parseColor("#2cc55b")), null, null, null);
	}

	/**
	 * 暫時停用打電話驗證功能。
	 */
	@Override
	public void clearInput() {
		// Disables the dial button and restyles it with the suspended-service text and a white
		// uncall icon, until showInfo enables it again.
		dialVerifyButton.setEnabled(false);
		dialVerifyButton.setBackgroundResource(R.color.cms_color_black_865);
		dialVerifyButton.setText(dialVerifyButton.getContext().getString(R.string.login_checksum_suspend_dial_verify_service));
		dialVerifyButton.setTextColor(dialVerifyButton.getResources().getColor(R.color.cms_color_white));
		dialVerifyButton.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tint(dialVerifyButton.getResources().getDrawable(R.drawable.icon_login_uncall), Color.WHITE, Color.WHITE), null, null, null);
	}

	@Override
	public void showToast(final String message) {
		// showToast, showWarning, showEmailError and showPasswordError behave the same way: a
		// one-button alert whose tap dismisses it and returns to LoginFragment.
		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showFragment(LoginFragment.newInstance());
			}
		}, null);
	}

	@Override
	public void showWarning(final String message) {
		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showFragment(LoginFragment.newInstance());
			}
		}, null);
	}

	/**
	 * 進入重設驗證的頁面
	 */
	@Override
	public void showLoading() {
		// Passes the phone data on to ResetChecksumFragment; flowFromRest is stored under the key
		// "flowFromReset".
		ResetChecksumFragment fragment = new ResetChecksumFragment();
		Bundle args = new Bundle();
		args.putString("loginCountryCode", countryCode);
		args.putInt("loginCountryProfileId", countryProfileId);
		args.putString("loginCellPhone", cellPhone);
		args.putBoolean("flowFromReset", flowFromRest);
		fragment.setArguments(args);
		showFragment(fragment);
	}

	@Override
	public void backToLogin() {
		showFragment(LoginFragment.newInstance());
	}

	/**
	 * 重發驗證碼次數超過上限
	 */
	@Override
	public void showCountryError(String message) {
		// Called when the resend limit is hit. The button keeps its gray stop styling, and the
		// pending resend updater is removed so that no countdown tick overwrites the stop text.
		LoginUtils.log(" ---> over 3 times");
		updateResendButton();

		resendCountdown.reset();
		resendCountdown.removeCallbacks(resendUpdater);

		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null);
	}

	private void updateResendButton() {
		// The stop text depends on isNonTaiwanCode. The button stays enabled but is tinted gray,
		// with white text and the resend icon.
		if (isNonTaiwanCode(countryCode)) {
			resendButton.setText(R.string.login_checksum_stop_resend_verify_code_for_oversea);
		} else {
			resendButton.setText(R.string.login_checksum_stop_resend_verify_code);
		}
		resendButton.setEnabled(true);
		int grayColor = ApplicationProvider.getInstance().getResources().getColor(R.color.cms_color_black_865);
		Drawable drawable = DrawableUtils.tint(getResources().getDrawable(R.drawable.bg_login_resend_checksum_btn), grayColor, grayColor);
		resendButton.setBackground(drawable);
		resendButton.setTextColor(ApplicationProvider.getInstance().getResources().getColor(R.color.cms_color_white));
		resendButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_login_resend), null, null, null);
	}

	/**
	 * 顯示未通過的資訊 (Dialog)
	 */
	@Override
	public void showAccountMessage(String message) {
		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null);
	}

	/**
	 * 顯示未通過的註冊資訊 (Dialog)
	 */
	@Override
	public void showPhoneError(final String message) {
		// The error animation plays first and the dialog opens when it ends. Its retry button
		// queries call verification again.
		checksumInput.playErrorAnimation(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				LoginDialogs.showConfirmDialog(activity, "", message, activity.getString(R.string.login_process_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alertDialog, int which) {
						alertDialog.dismiss();
					}
				}, activity.getString(R.string.login_process_retry), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alertDialog, int which) {
						alertDialog.dismiss();
						callVerifyPresenter.checkCallVerify(countryCode, countryProfileId, cellPhone, verifyType);
					}
				}, null);
			}
		});
	}

	@Override
	public void showNameError(final String message) {
		// Same animation-then-dialog sequence as showPhoneError, but with one button that only
		// dismisses.
		checksumInput.playErrorAnimation(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, null);
			}
		});
	}

	@Override
	public void showEmailError(final String message) {
		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showFragment(LoginFragment.newInstance());
			}
		}, null);
	}

	@Override
	public void showPasswordError(final String message) {
		LoginDialogs.showAlertDialog(activity, "", message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showFragment(LoginFragment.newInstance());
			}
		}, null);
	}

	/**
	 * 發送驗證碼後停用重發按鈕，並開始倒數
	 */
	@Override
	public void finishLogin() {
		// Old callbacks are removed before posting, so calling this twice still runs only one
		// countdown chain.
		resendButton.setEnabled(false);
		resendButton.setBackgroundResource(R.color.login_btn_disable);
		resendCountdown.removeCallbacks(resendUpdater);
		resendCountdown.post(resendUpdater);
	}

	/**
	 * A Handler that also holds the countdown state; the runnables post themselves back onto it.
	 * secondsLeft counts whole seconds from durationMs / 1000, and isFinished becomes true only
	 * below zero. A 15000 ms handler therefore passes through 16 values, 15 down to 0.
	 */
	static final class CountdownHandler extends Handler {
		private int durationMs;
		int secondsLeft;

		public CountdownHandler(int durationMs) {
			this.durationMs = durationMs;
			secondsLeft = durationMs / 1000;
			reset();
		}

		public void reset() {
			secondsLeft = durationMs / 1000;
		}

		public void tick() {
			secondsLeft--;
			LoginUtils.log(" ---> count: " + secondsLeft);
		}

		public boolean isFinished() {
			return secondsLeft < 0;
		}
	}

	private CountdownHandler noReceiveCountdown = new CountdownHandler(15 * 1000);
	private Runnable noReceiveTipUpdater = new Runnable() {
		@Override
		public void run() {
			// Each run shows secondsLeft, then reposts after one second and ticks. Trace: 15 is
			// shown, tick to 14, and so on; at 0 it ticks to -1. The next run finds the count
			// finished, shows the plain tip, enables it and resets to 15.
			noReceiveTip.setText(getString(R.string.login_checksum_no_receive_tip_please_be_patient, String.valueOf(noReceiveCountdown.secondsLeft)));
			if (!noReceiveCountdown.isFinished()) {
				noReceiveCountdown.postDelayed(this, 1000);
				noReceiveCountdown.tick();
			} else {
				noReceiveTip.setText(getString(R.string.login_checksum_no_receive_tip));
				noReceiveTip.setEnabled(true);
				noReceiveCountdown.reset();
				noReceiveCountdown.removeCallbacks(this);
			}
		}
	};

	CountdownHandler resendCountdown = new CountdownHandler(30 * 1000);
	private Runnable resendUpdater = new Runnable() {
		@Override
		public void run() {
			// Here tick runs after either branch. Trace from 30: shows 30, 29 and so on down to 0.
			// The run at -1 restores the button and resets to 30, and the final tick then leaves
			// 29; the resend click resets again before the next send.
			resendButton.setText(getString(R.string.login_checksum_resent_checksum_wait, String.valueOf(resendCountdown.secondsLeft)));
			if (!resendCountdown.isFinished()) {
				LoginUtils.log(" ---> time is going on");
				resendCountdown.postDelayed(this, 1000);
			} else {
				LoginUtils.log(" ---> time is up");
				resendButton.setText(getString(R.string.login_checksum_resent_checksum));
				resendButton.setBackgroundResource(R.drawable.bg_login_resend_checksum_btn);
				resendButton.setEnabled(true);
				resendCountdown.reset();
				resendCountdown.removeCallbacks(this);
			}
			resendCountdown.tick();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending runnables are removed before the handlers are dropped, so no countdown fires
		// against a destroyed view.
		resendCountdown.removeCallbacks(resendUpdater);
		resendCountdown = null;
		noReceiveCountdown.removeCallbacks(noReceiveTipUpdater);
		noReceiveCountdown = null;
		LoginUtils.hideKeyboard(activity, checksumInput);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 1999 triggers the call status query, but only once the dial
		// button exists.
		if (requestCode == 1999 && dialVerifyButton != null) {
			// query the status of app verification
			callVerifyPresenter.checkCallVerify(countryCode, countryProfileId, cellPhone, verifyType);
		}
	}

	/**
	 * Asks the PackageManager for a default activity handling ACTION_DIAL; null means no installed
	 * app can open the dialer.
	 */
	public static boolean isDialAvailable(Context context) {
		Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
		PackageManager manager = context.getPackageManager();
		return manager.resolveActivity(dialerIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}

	public void onEventMainThread(ContentDirectToEvent event) {
		LoginUtils.log(" ---> onEventMainThread: " + getClass().getName());
		LoginTracker loginTracker = LoginTracker.getInstance();
		long cost;
		if (loginTracker.timer != null) {
			// Elapsed time is converted to whole seconds; for example, 42500 ms logs as 42.
			// Without a timer the cost is 0.
			cost = loginTracker.timer.getElapsedTime() / 1000;
		} else {
			cost = 0;
		}
		// Sign-up timing is logged only for the logged-in and pending-verification states; the
		// registered state logs nothing. LoginEventHolder handles the event in every case.
		if (LoginSessionHelper.getInstance().isLoggedIn()) {
			LoginTracker.getInstance().logEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_register_time), getString(R.string.ga_login_FB_register_time_page), cost);
			AnalyticsTracker.logSignUp(getString(R.string.fa_login_method_facebook), getString(R.string.fa_login_status_finish), cost);
		} else if (LoginSessionHelper.getInstance().hasPendingVerification()) {
			LoginTracker.getInstance().logEvent(getString(R.string.ga_event_category_login_reg), getString(R.string.ga_event_action_register_time), getString(R.string.ga_login_thirdparty_register_time_page), cost);
			AnalyticsTracker.logSignUp(getString(R.string.fa_login_method_shop_account), getString(R.string.fa_login_status_finish), cost);
		}

		LoginEventHolder.getInstance().handle(this, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only the dial flag; everything else is rebuilt from the arguments in onCreate.
		outState.putBoolean(calledPhoneKey, calledPhoneForVerify);
	}
}
