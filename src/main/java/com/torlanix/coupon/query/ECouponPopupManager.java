/*
 * Decides which single coupon popup, if any, to show on an activity, and then shows it.
 * fetchECoupons first checks the stored throttle and opt-out flags, then starts up to two requests
 * through the injected repo. Each response stores its list and sets its fetched flag on the
 * instance, and the selection runs only once every enabled source has arrived, so whichever
 * response comes last picks the dialog. The selection tries, in order, the first-download
 * e-coupon, the first-download coupon and then a newly drawn auto-issue e-coupon, and stops at the
 * first that qualifies. showDialog records the trigger time and the per-type shown state in
 * ECouponPreferences, fills the CouponDialog texts and wires its confirm button to the matching
 * detail page.
 */
package com.torlanix.coupon.query;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppMigration;
import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.coupon.contract.ICouponHelper;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.coupon.query.di.CouponComponent;
import com.torlanix.data.model_bff.coupon.CouponCheckData;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.views.CouponDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Deal with ECoupon popup trigger scenarios
 */
public final class ECouponPopupManager {
    /**
     * Host activity, used for the dialog, string resources and navigation, and also as the context
     * of the preferences.
     */
    FragmentActivity activity;

    /**
     * Preferences are created before injection, and eCouponApi is only set by
     * couponComponent.inject, so fetchECoupons must not run until this constructor has returned.
     */
    public ECouponPopupManager(FragmentActivity activity) {
        this.activity = activity;
        this.preferences = new ECouponPreferences(this.activity);
        CouponComponent couponComponent = new CouponComponent.Builder().build();
        couponComponent.inject(this);
    }

    @Inject
    public CouponQueryRepo eCouponApi;


    /**
     * Variables of ECoupon popup scenarios
     */

    private final int dialogStatus = 0;

    /**
     * Last fetched e-coupon list, read by every selection helper and by showDialog; it is null
     * until the e-coupon response arrives.
     */
    List<ECouponDetail> eCouponDetailList;
    /**
     * Last fetched coupon list, handed to the coupon helper to find a valid first-download coupon.
     */
    List<CouponCheckData> couponList;

    /**
     * These flags are only ever set to true, in the responses; a source whose flag is true is not
     * requested again by fetchECoupons on this instance.
     */
    boolean isECouponFetched = false;
    boolean isCouponFetched = false;

    /**
     * Set by the selection just before showDialog is called with ECouponDrawOut. showDialog gets
     * only the type, so it reads the chosen coupon from this field.
     */
    private ECouponDetail drawOutECoupon;
    /**
     * Set by the selection just before showDialog is called with FirstDownLoadCoupon, and read
     * there for the id.
     */
    private CouponCheckData firstDownloadCoupon;

    private ECouponPreferences preferences;

    /**
     * Dialog kinds. The type picks the texts, the preference flag that showDialog sets and the
     * detail page that the confirm button opens.
     */
    public enum DialogType {
        FirstDownLoadECoupon,
        FirstDownLoadCoupon,
        ECouponDrawOut,
    }


    /**
     * Shows nothing while less than 24 hours have passed since the last popup, or while the
     * never-mention or broadcast flag is stored.
     */
    public final void fetchECoupons() {
        if (!preferences.isTriggerDue() || preferences.isNeverMention() || preferences.isBroadcast()) {

        } else {
            // Skipped when the feature is off or the list was already fetched; the coupon request
            // below is started independently, so both can be in flight at once.
            if (ECouponUtils.isECouponFeatureEnabled() && !isECouponFetched) {
                subscriptions.add(
                    eCouponApi.getEcouponFlowable()
                        .subscribeWith(new ApiSubscriber<List<ECouponDetail>>() {
                            @Override
                            public void onNext(List<ECouponDetail> result) {
                                // Local status: 0 none, 1 first-download e-coupon, 2
                                // first-download coupon, 3 draw-out. It shadows the field of the
                                // same name.
                                int dialogStatus = 0;
                                eCouponDetailList = result;
                                isECouponFetched = true;
                                // True only when no enabled source is still missing. Example: with
                                // both features on, if this e-coupon response comes first, the
                                // coupon flag is still false, so nothing is shown here and the
                                // coupon response makes the choice; with coupons disabled, this
                                // response decides alone.
                                boolean networkReturn = !((!isECouponFetched && ECouponUtils.isECouponFeatureEnabled())
                                    || (!isCouponFetched && AppConfig.INSTANCE.isCouponEnabled()));

                                if (networkReturn) {
                                    ECouponDetail firstDownload = findFirstDownloadECoupon();
                                    // The literal key is the one setFirstDownloadDialogShown
                                    // writes, so this dialog shows at most once. It also needs the
                                    // coupon not yet picked and the app register time to fall
                                    // inside the coupon's start–end range.
                                    if (firstDownload != null && !preferences.sharedPreferences.getBoolean("com.ecoupon.is.firstdownload.dialog.showed", false)
                                        && !preferences.isFirstDownloadPicked() && ECouponUtils.isInValidPeriod(AppMigration.getInstance().getAppRegisterTime(), firstDownload)) {
                                        dialogStatus = 1;
                                    }

                                    if (dialogStatus == 1) {
                                        DialogType dialogType = DialogType.FirstDownLoadECoupon;
                                        // Counts every first-download e-coupon, so that more than
                                        // one gives the plural title in showDialog.
                                        int firstDownloadECouponCount = 0;
                                        if (eCouponDetailList != null) {
                                            for (ECouponDetail iECoupon : eCouponDetailList) {
                                                if (ECouponUtils.isFirstDownloadType(iECoupon.TypeDef)) {
                                                    firstDownloadECouponCount += 1;
                                                }
                                            }
                                        }
                                        //show dialog
                                        showDialog(dialogType, firstDownloadECouponCount);
                                    } else {

                                        //Check if first download coupon is valid
                                        ICouponHelper helper = TorlaNixApp.appDelegate.getBootstrapModule().getFactory();
                                        // Only reached when no first-download e-coupon dialog
                                        // applies; the helper picks the candidate from couponList.
                                        CouponCheckData validCoupon = helper.getCouponFDCouponCheckData(couponList);
                                        // The key matches the one
                                        // setCouponFirstDownloadDialogShown writes; the coupon
                                        // must also be unpicked and inside its own date range.
                                        boolean showCouponDialog = validCoupon != null && !preferences.sharedPreferences.getBoolean("com.coupon.is.firstdownload.dialog.showed", false)
                                            && !preferences.isCouponFirstDownloadPicked() && helper.isInCouponDate(validCoupon.startDate, validCoupon.endDate);

                                        if (showCouponDialog) {
                                            // Stored in the field because showDialog reads the
                                            // coupon id from it.
                                            firstDownloadCoupon = validCoupon;
                                            dialogStatus = 2;
                                        }

                                        if (dialogStatus == 2) {
                                            DialogType dialogType = DialogType.FirstDownLoadCoupon;
                                            //show dialog
                                            showDialog(dialogType, 0);

                                        } else {
                                            //Scenario for dialog of e-coupon draw out
                                            boolean isNewECouponDrawOut = isNewECouponDrawOut();
                                            // A draw-out dialog needs some fetched e-coupon id
                                            // missing from the saved list, and also an unsaved
                                            // auto-issue e-coupon; findNewAutoIssue gives that
                                            // coupon's index in eCouponDetailList, or -1.
                                            int autoIssueIndex = isNewECouponDrawOut ? findNewAutoIssue() : -1;

                                            if (autoIssueIndex >= 0) {
                                                dialogStatus = 3;
                                                // showDialog appends this coupon to the saved list,
                                                // so the same id does not qualify on a later run.
                                                drawOutECoupon = eCouponDetailList.get(autoIssueIndex);
                                            }

                                            if (dialogStatus == 3) {
                                                DialogType dialogType = DialogType.ECouponDrawOut;
                                                //show dialog
                                                showDialog(dialogType, 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }));
            }

            if (AppConfig.INSTANCE.isCouponEnabled() && !isCouponFetched) {

                subscriptions.add(
                    eCouponApi.getCouponFlowable()
                        .subscribeWith(new ApiSubscriber<List<CouponCheckData>>() {
                            @Override
                            public void onNext(List<CouponCheckData> couponCheckDataList) {
                                // Runs the same selection as the e-coupon callback; whichever
                                // response arrives last runs it with both lists set.
                                int dialogStatus = 0;
                                couponList = couponCheckDataList;
                                isCouponFetched = true;
                                // Example: with both features on, if the e-coupon response has
                                // already set its flag, this coupon response sees both flags true
                                // and picks the dialog.
                                boolean isReturn = !((!isECouponFetched && ECouponUtils.isECouponFeatureEnabled())
                                    || (!isCouponFetched && AppConfig.INSTANCE.isCouponEnabled()));
                                if (isReturn) {
                                    ECouponDetail firstDownload = findFirstDownloadECoupon();
                                    if (firstDownload != null && !preferences.sharedPreferences.getBoolean("com.ecoupon.is.firstdownload.dialog.showed", false)
                                        && !preferences.isFirstDownloadPicked() && ECouponUtils.isInValidPeriod(AppMigration.getInstance().getAppRegisterTime(), firstDownload)) {
                                        dialogStatus = 1;
                                    }

                                    if (dialogStatus == 1) {
                                        DialogType dialogType = DialogType.FirstDownLoadECoupon;
                                        int firstDownloadECouponCount = 0;
                                        if (eCouponDetailList != null) {
                                            for (ECouponDetail iECoupon : eCouponDetailList) {
                                                if (ECouponUtils.isFirstDownloadType(iECoupon.TypeDef)) {
                                                    firstDownloadECouponCount += 1;
                                                }
                                            }
                                        }
                                        //show ecoupon dialog
                                        showDialog(dialogType, firstDownloadECouponCount);
                                    } else {
                                        //Check if first download coupon is valid
                                        ICouponHelper helper = TorlaNixApp.appDelegate.getBootstrapModule().getFactory();
                                        CouponCheckData validCoupon = helper.getCouponFDCouponCheckData(couponList);

                                        boolean showCouponDialog = validCoupon != null
                                            && !preferences.sharedPreferences.getBoolean("com.coupon.is.firstdownload.dialog.showed", false)
                                            && !preferences.isCouponFirstDownloadPicked() && helper.isInCouponDate(validCoupon.startDate, validCoupon.endDate);

                                        if (showCouponDialog) {
                                            firstDownloadCoupon = validCoupon;
                                            dialogStatus = 2;
                                        }
                                        if (dialogStatus == 2) {
                                            DialogType dialogType = DialogType.FirstDownLoadCoupon;
                                            //show dialog
                                            showDialog(dialogType, 0);
                                        } else {
                                            //Scenario for dialog of e-coupon draw out
                                            boolean isNewECouponDrawOut = isNewECouponDrawOut();

                                            // Here the list is checked for null before
                                            // findNewAutoIssue, which indexes it.
                                            int autoIssueIndex = isNewECouponDrawOut && eCouponDetailList != null ? findNewAutoIssue() : -1;

                                            if (autoIssueIndex >= 0) {
                                                dialogStatus = 3;
                                                drawOutECoupon = eCouponDetailList.get(autoIssueIndex);
                                            }
                                            if (dialogStatus == 3) {
                                                //show dialog
                                                DialogType dialogType = DialogType.ECouponDrawOut;
                                                showDialog(dialogType, 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Shows one dialog of the given type; the count is used only for FirstDownLoadECoupon. The
     * trigger time is stored first, so isTriggerDue blocks any popup for the next 24 hours, and
     * each case stores its shown flag before the dialog appears.
     */
    private void showDialog(final DialogType type, int firstDownloadECouponCount) {
        updateLastTrigger();
        String bigTitle = "";
        String smallTitle = "";
        String subTitle = "";
        String button = "";
        // Final so that the confirm listener can capture it; -1 means there is nothing to open.
        final int id;
        CouponDialog dialog = new CouponDialog(activity, type);
        switch (type) {
            case FirstDownLoadECoupon:
                preferences.setFirstDownloadDialogShown();
                // Looked up again from eCouponDetailList, which gives the same first
                // first-download e-coupon that the selection checked.
                ECouponDetail detail = findFirstDownloadECoupon();
                id = detail != null ? detail.Id : -1;
                smallTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_title_v3_coupon);
                // Example: three first-download e-coupons give the count title filled with "3";
                // with only one, the title is that coupon's formatted discount.
                if (firstDownloadECouponCount > 1) {
                    bigTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_big_title_ecoupons, String.valueOf(firstDownloadECouponCount));
                } else if (null != detail) {
                    bigTitle = ECouponUtils.formatDiscountValue(activity, detail);
                }
                subTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title_v2);
                button = activity.getResources().getString(R.string.shop_home_dialog_right_btn);
                break;
            case FirstDownLoadCoupon:
                preferences.setCouponFirstDownloadDialogShown();
                id = firstDownloadCoupon.couponId;
                smallTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_title_v3_coupon);
                bigTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_big_title_coupon);
                subTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title_v2);
                button = activity.getResources().getString(R.string.shop_home_dialog_right_btn);
                break;
            case ECouponDrawOut:
                //Remember the drawn out e-coupon in the saved list
                ECouponShopECouponList eCouponList = preferences.getECouponList();
                // With nothing saved yet, this builds a list with one shop entry whose ECouponList
                // is empty. The drawn coupon is always added to the first shop entry, and
                // buildCouponIdMap later reads every entry.
                if (eCouponList == null) {
                    eCouponList = new ECouponShopECouponList();
                    eCouponList.ShopECouponList = new ArrayList<>();
                    eCouponList.ShopECouponList.add(new ECouponShopECoupon());
                    eCouponList.ShopECouponList.get(0).ECouponList = new ArrayList<>();
                }
                eCouponList.ShopECouponList.get(0).ECouponList.add(drawOutECoupon);
                // Saving here is what makes isNewECouponDrawOut and findNewAutoIssue skip this id
                // on later runs.
                preferences.saveECouponList(eCouponList);

                if (null != drawOutECoupon) {
                    bigTitle = ECouponUtils.formatDiscountValue(activity, drawOutECoupon);
                }
                smallTitle = activity.getString(R.string.shop_home_ecoupon_draw_out_dialog_title);
                subTitle = activity.getString(R.string.shop_home_ecoupon_draw_out_dialog_sub_title);
                button = activity.getResources().getString(R.string.shop_home_dialog_right_btn_draw_out);
                id = null != drawOutECoupon ? drawOutECoupon.Id : -1;
                break;
            default:
                id = -1;
                break;
        }

        CouponDialog titledDialog = dialog.setBigTitle(bigTitle)
            .setTitle(smallTitle)
            .setSubTitle(subTitle);
        // The button text and the listener are set as fields on the dialog returned by the title
        // setters.
        titledDialog.buttonText = button;

        titledDialog.listener = new CouponDialog.CouponDialogListener() {
            @Override
            public void onConfirm() {
                // No id was found, so confirm does nothing here.
                if (id == -1) {
                    return;
                }
                switch (type) {
                    case FirstDownLoadECoupon:
                    case ECouponDrawOut:
                        // Both e-coupon types open the e-coupon detail with zero and the source
                        // tag, while the coupon type opens the shop coupon detail instead.
                        Navigator.openCouponDetail(activity, id, 0L, "arg_from_other");
                        break;
                    case FirstDownLoadCoupon:
                        Navigator.openShopCouponDetail(activity, id, false);
                        break;
                    default:
                        break;
                }
            }
        };

        dialog.show2();
    }

    /**
     * Returns the first e-coupon of first download type, or null
     */
    private ECouponDetail findFirstDownloadECoupon() {
        // Null until the e-coupon response has arrived; returning null makes callers treat it as
        // having no first-download coupon.
        if (eCouponDetailList == null) {
            return null;
        }
        for (ECouponDetail eCouponDetail : eCouponDetailList) {
            if (ECouponUtils.isFirstDownloadType(eCouponDetail.TypeDef)) {
                return eCouponDetail;
            }
        }
        return null;
    }

    /**
     * Stored as wall-clock milliseconds, which isTriggerDue compares with the current time.
     */
    private void updateLastTrigger() {
        long timeInMillis = System.currentTimeMillis();
        preferences.setLastTrigger(timeInMillis);
    }

    /**
     * Holds the disposables of the requests started in fetchECoupons.
     */
    public CompositeDisposableHelper subscriptions = new CompositeDisposableHelper();

    /**
     * Check if any new ECouponDrawOut
     */
    private boolean isNewECouponDrawOut() {
        // With no saved list or no fetched list the result stays true.
        ECouponShopECouponList saveECouponList = preferences.getECouponList();
        boolean isNewECouponDrawOut = true;
        if (saveECouponList != null && eCouponDetailList != null) {
            // Keys are the saved ids as strings, so the fetched ids are compared as strings too.
            // Example: saved ids 5 and 7 with fetched ids 5 and 9 give true at 9, while fetched
            // ids 5 and 7 give false.
            HashMap<String, Integer> mMap = preferences.buildCouponIdMap(saveECouponList);
            isNewECouponDrawOut = false;
            Iterator<ECouponDetail> iterator = eCouponDetailList.iterator();
            while (iterator.hasNext()) {
                ECouponDetail iCoupon = iterator.next();
                if (mMap.containsKey(String.valueOf(iCoupon.Id))) {
                    continue;
                }
                isNewECouponDrawOut = true;
                break;
            }
        }
        return isNewECouponDrawOut;
    }

    /**
     * Returns the index of the first auto issue type e-coupon that is not in saveECouponList, or -1
     */
    private int findNewAutoIssue() {
        // Requires eCouponDetailList to be non-null, because it is indexed without a check.
        ECouponShopECouponList saveECouponList = preferences.getECouponList();
        if (saveECouponList != null) {
            HashMap<String, Integer> mCouponIdMap = preferences.buildCouponIdMap(saveECouponList);
            // Example: fetched [firstdownload id 1, drawout id 2 (saved), birthday id 3] returns
            // 2, the index of id 3; if every auto-issue id is saved, the result is -1.
            for (int i = 0; i < eCouponDetailList.size(); i++) {
                if (!mCouponIdMap.containsKey(String.valueOf(eCouponDetailList.get(i).Id))) {
                    if (ECouponUtils.isAutoIssueType(eCouponDetailList.get(i).TypeDef)) {
                        return i;
                    }
                }
            }
        } else {
            // Without a saved list, every auto-issue e-coupon counts as new, so the index of the
            // first one is returned.
            for (int i = 0; i < eCouponDetailList.size(); i++) {
                if (ECouponUtils.isAutoIssueType(eCouponDetailList.get(i).TypeDef)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
