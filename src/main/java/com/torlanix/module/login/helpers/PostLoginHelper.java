/*
 * Runs the work that follows a successful login. handleLoginType attaches the navigator and clears
 * or refreshes it for the two register types. It then logs an analytics event and combines six
 * requests with Flowable.zip. The zip function passes VIP data and favorites to the navigator's
 * helper, signals the login listener and saves display settings. It marks first-download coupons
 * and, if any arrived, shows a dialog whose button calls finishLogin; otherwise it calls
 * finishLogin at once. An error in any source except favorites, or an exception thrown in apply,
 * goes to reportLoginApiError, which logs it and also calls finishLogin.
 */
package com.torlanix.module.login.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.apollographql.apollo.api.Response;
import com.torlanix.AppPreferences;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.entity.favorite.ProductItem;
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByAutoRequest;
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByAutoResponse;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.php.PhpCouponFirstDownloadByAutoRequest;
import com.torlanix.data.model.php.PhpCouponFirstDownloadByAutoResponse;
import com.torlanix.graphql.api.FavoriteListQuery;
import com.torlanix.memberzone.v2.MemberZoneDataSaver;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.R;
import com.torlanix.module.login.type.LoginType;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.mvp.BaseView;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function6;

import java.util.List;

/**
 * Handles all post-login data fetching: member info, favorites, display settings, coupons.
 */
public final class PostLoginHelper {

    /**
     * Used for the toast, string lookups, the dialog, coupon preferences and attaching the
     * navigator. The dialog in showDownloadDialog is built on it, so it must be a context that can
     * show dialogs, such as an activity.
     */
    Context context;
    private BaseView eventListener;
    /**
     * The Disposable returned by subscribe in fetchPostLoginData is passed to its add method.
     */
    private CompositeDisposableHelper requestExecutor;
    /**
     * Sent with the VIP data, favorites, display settings and both coupon requests; within this
     * class it is set only in the constructor.
     */
    private int shopId;

    /**
     * Only stores its arguments; no request starts until handleLoginType is called.
     */
    public PostLoginHelper(Context context, int shopId, BaseView eventListener, CompositeDisposableHelper requestExecutor) {
        this.context = context;
        this.shopId = shopId;
        this.eventListener = eventListener;
        this.requestExecutor = requestExecutor;
    }

    /**
     * Handle post-login flow: track the login type, then fetch member data and finish login.
     */
    public void handleLoginType(LoginType loginType) {
        // LoginNavigator must be attached to the context before clearLogin or refresh runs below.
        LoginNavigator.getInstance().attach(context);
        // FacebookRegist calls clearLogin and TorlaNixRegist calls refresh; every other type skips
        // both and goes straight to tracking.
        if (loginType.name().equals(LoginType.FacebookRegist.name())){
            LoginNavigator.getInstance().clearLogin();
        } else if (loginType.name().equals(LoginType.TorlaNixRegist.name())){
            LoginNavigator.getInstance().refresh();
        }
        // The analytics event is logged before any request is built, so it does not depend on how
        // the requests turn out.
        trackLoginEvent(loginType);
        fetchPostLoginData();
    }

    /**
     * zip calls apply once, with the first item from each source, and only after every source has
     * emitted. The slowest of the six calls therefore decides when finishLogin is reached on the
     * success path.
     */
    private void fetchPostLoginData() {
        // The sources must stay in the same order as the Function6 type parameters: VIP data, VIP
        // detail, favorites, display settings, e-coupon download and PHP coupon download. Both
        // coupon requests send the same shopId and GUID.
        requestExecutor.add(Flowable.zip(
                TorlaNixApiClient.getVipMemberData(shopId, AppConfig.INSTANCE.isEnabled(FeatureModule.LocationMember)),
                TorlaNixApiClient.getVipMemberDetail(),
                TorlaNixApiClient.getFavoriteList(FavoriteListQuery.builder()
                        .shopId(shopId)
                        .build())
                        // Do not break login flow with favorite list so we report favorite list API error to ActionLogger.
                        .onErrorReturn(PostLoginHelper::fallbackFavoriteQuery),
                TorlaNixApiClient.getVipMemberDisplaySettings(shopId),
                TorlaNixApiClient.firstDownloadECouponByAuto(new ECouponFirstDownloadByAutoRequest(shopId, new AppPreferences().getGuid())),
                TorlaNixApiClient.firstDownloadPhpCouponByAuto(new PhpCouponFirstDownloadByAutoRequest(shopId, new AppPreferences().getGuid())),
                new Function6<VipMemberDataRoot, Object, Response<FavoriteListQuery.Data>, VIPMemberDisplaySettings, ECouponFirstDownloadByAutoResponse,
                        PhpCouponFirstDownloadByAutoResponse, Object>() {
                    @Override
                    public Object apply(VipMemberDataRoot vipMemberDataRoot, Object
                            vipMemberDetailDataRoot, @Nullable Response<FavoriteListQuery.Data> apolloResponse,
                            VIPMemberDisplaySettings vipMemberDisplaySettings, ECouponFirstDownloadByAutoResponse
                            eCouponFirstDownloadByAutoResponse, PhpCouponFirstDownloadByAutoResponse
                            phpCouponFirstDownloadByAutoResponse) throws Exception {
                        // The success toast appears only when the VIP return code is not API0001.
                        // A null return code throws here, and the stream then goes to
                        // reportLoginApiError.
                        if (!vipMemberDataRoot.getReturnCode().equals(ApiReturnCode.API0001.toString())) {
                            Toast.makeText(context.getApplicationContext(),
                                    context.getResources().getString(R.string.user_login_success),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // With no helper attached, the VIP data is not delivered, but the flow
                        // still goes on.
                        LoginNavigator loginManager = LoginNavigator.getInstance();
                        if (loginManager.helper != null) {
                            loginManager.helper.onVipDataLoaded(vipMemberDataRoot);
                        }
                        // onLoggedIn fires before favorites, coupons and the dialog are handled,
                        // and so before the navigator's onLoginSuccess.
                        LoginModule.getInstance().getLoginListener().onLoggedIn();

                        // A null data means the favorite query fell back in fallbackFavoriteQuery or
                        // returned no data, so favorites are skipped.
                        if (apolloResponse != null && apolloResponse.data() != null) {
                            FavoriteListQuery.Data data = apolloResponse.data();
                            // fromFavorites may return null; in that case no favorites are passed
                            // to the helper.
                            List<ProductItem> productList = ProductItem.fromFavorites(data.favorite());
                            if (productList != null) {
                                LoginNavigator favoriteManager = LoginNavigator.getInstance();
                                if (favoriteManager.helper != null) {
                                    favoriteManager.helper.onFavoriteShopsLoaded(productList);
                                }
                            }
                        }
                        // Display settings are saved in every case, even when the VIP return code
                        // was not API0001.
                        new MemberZoneDataSaver().saveDisplaySettings(vipMemberDisplaySettings);

                        // Each flag is true only for non-null, non-empty data. For example,
                        // e-coupon data with one entry and null PHP data gives true and false, so
                        // only setFirstDownloadPicked runs, but the dialog still shows.
                        boolean hasEcoupon = eCouponFirstDownloadByAutoResponse.getData() != null
                                && !eCouponFirstDownloadByAutoResponse.getData().isEmpty();
                        boolean hasPHPCoupon =
                                phpCouponFirstDownloadByAutoResponse.getData() != null
                                        && !phpCouponFirstDownloadByAutoResponse.getData().isEmpty();
                        if (hasEcoupon || hasPHPCoupon) {
                            ECouponPreferences eCouponPreferences = new ECouponPreferences(context);
                            // These repeat the checks behind the two flags, so each preference
                            // marker is set only for the coupon type that actually arrived.
                            if (eCouponFirstDownloadByAutoResponse.getData() != null
                                    && !eCouponFirstDownloadByAutoResponse.getData().isEmpty()) {
                                eCouponPreferences.setFirstDownloadPicked();
                            }
                            if (phpCouponFirstDownloadByAutoResponse.getData() != null
                                    && !phpCouponFirstDownloadByAutoResponse.getData().isEmpty()) {
                                eCouponPreferences.setCouponFirstDownloadPicked();
                            }
                            String dialogTitle = context.getString(R.string.login_firstdownload_coupon_success);
                            String dialogMessage = context.getString(R.string.login_firstdownload_coupon_see);
                            // When coupons arrived, finishLogin is delayed until the user taps the
                            // dialog's confirm button.
                            showDownloadDialog(dialogTitle, dialogMessage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finishLogin();
                                }
                            });
                        } else {
                            // With no coupons, login finishes right away inside apply.
                            finishLogin();
                        }
                        // The returned object only satisfies zip's signature; the subscriber
                        // ignores it.
                        return new Object();
                    }
                })
                .subscribe(o -> {/*ignore*/}, PostLoginHelper.this::reportLoginApiError));
    }

    /**
     * Inflates the coupon layout, fills in its title and message, and shows a dialog with one
     * confirm button. Creating views and showing a dialog need the Android main thread, so apply
     * has to run there when coupons are present.
     */
    private void showDownloadDialog(String dialogTitle, String dialogMessage,
            DialogInterface.OnClickListener onClickListener) {
        // Inflated with a null root because setView places it in the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.login_first_download_coupon_collect_dialog, null);
        TextView msg = view.findViewById(R.id.coupon_collect_msg);
        TextView subMsg = view.findViewById(R.id.coupon_collect_sub_msg);
        msg.setText(dialogTitle);
        subMsg.setText(dialogMessage);
        // Because it is not cancelable, Back or a tap outside cannot dismiss it, so the confirm
        // button is the only way on to finishLogin.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(context.getString(R.string.alertdialog_confirm), onClickListener)
                .setCancelable(false)
                .show();
        // getButton returns the button only once the dialog has been shown, so the colour is set
        // after show().
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(context.getResources().getColor(R.color.cms_color_regularBlue));
    }

    /**
     * Turns any favorites error into a response so that zip does not fail; the logged message is
     * "Unknown Error" when the throwable has none.
     */
    private static Response<FavoriteListQuery.Data> fallbackFavoriteQuery(
            Throwable throwable) throws Exception {
        ActionLogger.getInstance().log(
                "FavoriteListQuery", throwable.getMessage() != null ? throwable.getMessage() : "Unknown Error");
        // The response is built around a fresh, empty FavoriteListQuery, because a Response needs
        // an operation.
        Response.Builder<FavoriteListQuery.Data>
                builder = Response.builder(FavoriteListQuery.builder().build());
        // data is cleared so the null check in apply skips favorite handling.
        builder.data(null);
        return builder.build();
    }

    /**
     * Handles failures from any zipped source except favorites, and from exceptions thrown in
     * apply. It wraps the cause in a new exception for the log and then still calls finishLogin,
     * so onLoginSuccess is signalled even when the post-login calls fail.
     */
    private void reportLoginApiError(Throwable throwable) throws Exception {
        ActionLogger logger = ActionLogger.getInstance();
        logger.logException(new Exception("Call api failed after login successfully", throwable));
        finishLogin();
    }

    /**
     * Maps five login types to a GA category and action, always with the completed label.
     * FacebookRegist and TorlaNixRegist use the register category, while FacebookLogin,
     * TorlaNixLogin and ThirdParty use the login category. Any other type logs nothing.
     */
    private void trackLoginEvent(LoginType loginType) {
        if (loginType.name().equals(LoginType.FacebookRegist.name())) {
            AnalyticsTracker.logGaEvent(
                    context.getString(R.string.ga_data_category_register),
                    context.getString(R.string.ga_data_action_register_fb),
                    context.getString(R.string.ga_data_label_completed));
        } else if (loginType.name().equals(LoginType.TorlaNixRegist.name())) {
            AnalyticsTracker.logGaEvent(
                    context.getString(R.string.ga_data_category_register),
                    context.getString(R.string.ga_data_action_register_phone),
                    context.getString(R.string.ga_data_label_completed));
        } else if (loginType.name().equals(LoginType.FacebookLogin.name())) {
            AnalyticsTracker.logGaEvent(
                    context.getString(R.string.ga_data_category_login),
                    context.getString(R.string.ga_data_action_login_fb),
                    context.getString(R.string.ga_data_label_completed));
        } else if (loginType.name().equals(LoginType.TorlaNixLogin.name())) {
            AnalyticsTracker.logGaEvent(
                    context.getString(R.string.ga_data_category_login),
                    context.getString(R.string.ga_data_action_login_phone),
                    context.getString(R.string.ga_data_label_completed));
        } else if (loginType.name().equals(LoginType.ThirdParty.name())) {
            AnalyticsTracker.logGaEvent(
                    context.getString(R.string.ga_data_category_login),
                    context.getString(R.string.ga_data_action_login_thirdparty),
                    context.getString(R.string.ga_data_label_completed));
        }
    }

    /**
     * Finish login flow and signal success.
     */
    static void finishLogin() {
        // Within this class it is called from the dialog button, from the no-coupon branch and
        // from the error handler. When no helper is attached, it does nothing.
        LoginNavigator loginManager = LoginNavigator.getInstance();
        if (loginManager.helper != null) {
            loginManager.helper.onLoginSuccess();
        }
    }
}
