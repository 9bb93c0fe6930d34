/*
 * Custom layout that draws an offline coupon: a member barcode, up to three coupon barcodes, and a
 * used-at line on the history screen. The factory sets the activity, brightness controller and
 * origin right after construction, and the activity then sets the presenter. Barcode strings go to
 * BarcodeHelper, whose callbacks send each result by slot number to showBarcodeImage; slot 0 is
 * the member code and slots 1 to 3 are the coupon codes. Error methods hide the progress bar and
 * open dialogs that either finish the activity or ask the presenter to load again.
 */
package com.torlanix.module.coupon.ui.use.offline;

import com.torlanix.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.torlanix.base.utils.barcode.BarcodeAsyncTask.BarcodeCallback;
import com.torlanix.base.utils.barcode.BarcodeHelper;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.data.model.ecoupon.VipMemberBarCode;
import com.torlanix.module.coupon.model.CouponOffline;

public final class CouponOfflineUseView extends RelativeLayout implements CouponOfflineContract.View {
    // MVP
    CouponOfflineContract.Presenter presenter;
    /**
     * Set by the factory; the activity reaches brightness through this field in onResume and
     * onPause.
     */
    BrightnessController brightnessController;
    /**
     * Finished by the OK and Cancel buttons of the error dialogs, so it must be set before any
     * error is shown.
     */
    Activity activity;
    /**
     * Holds one of the CouponOfflineUseActivityFrom constants; it is compared with equals, so it
     * must be non-null once setFrom runs.
     */
    String from;

    // UI
    ProgressBar progressBar;
    TextView titleText;
    TextView historyDetailText;
    TextView showBarcodeText;
    LottieAnimationView animationView;
    LinearLayout memberBarcodeLayout;
    ImageView memberBarcodeImage;
    TextView memberCodeText;
    LinearLayout couponBarcodeLayout;
    TextView couponBarcodeTitle;
    ImageView couponBarcodeImage1;
    ImageView couponBarcodeImage2;
    ImageView couponBarcodeImage3;
    TextView couponBarcodeCode1;
    TextView couponBarcodeCode2;
    TextView couponBarcodeCode3;

    public CouponOfflineUseView(Context context) {
        super(context);

        // UI
        inflate(context, R.layout.coupon_offline_view, this);
        progressBar = (ProgressBar) findViewById(R.id.coupon_offline_progressbar);
        titleText = (TextView) findViewById(R.id.coupon_offline_use_title);
        historyDetailText = (TextView) findViewById(R.id.coupon_offline_history_detail);
        showBarcodeText = (TextView) findViewById(R.id.coupon_offline_show_barcode);
        animationView = (LottieAnimationView) findViewById(R.id.coupon_offline_animate);

        memberBarcodeLayout = (LinearLayout) findViewById(R.id.coupon_offline_member_barcode_layout);
        memberBarcodeImage = (ImageView) findViewById(R.id.coupon_offline_member_barcode);
        memberCodeText = (TextView) findViewById(R.id.coupon_offline_member_code);

        couponBarcodeLayout = (LinearLayout) findViewById(R.id.coupon_offline_coupon_barcode_layout);
        couponBarcodeTitle = (TextView) findViewById(R.id.coupon_offline_coupon_barcode_title);
        couponBarcodeImage1 = (ImageView) findViewById(R.id.coupon_offline_coupon_barcode_barcode1);
        couponBarcodeImage2 = (ImageView) findViewById(R.id.coupon_offline_coupon_barcode_barcode2);
        couponBarcodeImage3 = (ImageView) findViewById(R.id.coupon_offline_coupon_barcode_barcode3);
        couponBarcodeCode1 = (TextView) findViewById(R.id.coupon_offline_coupon_barcode_code1);
        couponBarcodeCode2 = (TextView) findViewById(R.id.coupon_offline_coupon_barcode_code2);
        couponBarcodeCode3 = (TextView) findViewById(R.id.coupon_offline_coupon_barcode_code3);
    }

    @Override
    public final void setPresenter(CouponOfflineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setBrightnessManager(BrightnessController brightnessController) {
        this.brightnessController = brightnessController;
    }

    /**
     * Uses views found in the constructor, so it can only run after construction. The redeem
     * origin shows the barcode hint and animation and hides the history detail, history does the
     * reverse, and any other value leaves the layout defaults.
     */
    public final void setFrom(String from) {
        this.from = from;
        titleText.setText(R.string.coupon_offline_use);
        if (this.from.equals(CouponOfflineUseActivityFrom.From_CouponOfflineUse)) {
            historyDetailText.setVisibility(GONE);
            showBarcodeText.setVisibility(VISIBLE);
            animationView.setVisibility(VISIBLE);
        } else if (this.from.equals(CouponOfflineUseActivityFrom.From_CouponOfflineUseHistory)) {
            historyDetailText.setVisibility(VISIBLE);
            showBarcodeText.setVisibility(GONE);
            animationView.setVisibility(GONE);
        }
    }

    @Override
    public final void showCoupon(CouponOffline coupon) {
        // The redeem path draws barcodes only; setFrom has already hidden the history detail for
        // this origin.
        bindBarcodes(coupon);
    }

    @Override
    public final void showHistoryCoupon(CouponOffline coupon) {
        bindBarcodes(coupon);

        // Example: usedTime is formatted with the resource pattern and put into the detail string
        // with the store name, or into the shorter string when the name is null or empty.
        String useTime = DateUtils.formatDate(coupon.usedTime.getTimeLong(),
                getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss_1));
        String storeName = coupon.storeName;
        if (storeName == null || "".equals(storeName)) {
            historyDetailText.setText(getResources().getString(R.string.coupon_history_detail_without_store, useTime));
        } else {
            historyDetailText.setText(getResources().getString(R.string.coupon_history_detail, storeName, useTime));
        }
    }

    /**
     * Starts one load per non-empty barcode string; results can come back in any order through the
     * shared callback, each tagged with its slot. If every string is empty, no load starts and the
     * progress bar stays visible.
     */
    private void bindBarcodes(CouponOffline coupon) {
        BarcodeHelper barcodeHelper = new BarcodeHelper();
        BarcodeCallback callback = new BarcodeCallback() {
            @Override
            public void onTextReady(String text, int type) {
                // Text that has no image is queued with post, so the view update runs on the UI
                // thread; onBitmapReady below calls showBarcodeImage directly, on whatever thread
                // BarcodeHelper calls back on.
                Runnable bindTextOnlyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showBarcodeImage(null, text, type, coupon);
                    }
                };
                CouponOfflineUseView.this.post(bindTextOnlyRunnable);
            }

            @Override
            public void onBitmapReady(Bitmap image, String text, int type) {
                showBarcodeImage(image, text, type, coupon);
            }
        };

        // Bind member barcode (barcodeType == 0)
        VipMemberBarCode vip = coupon.memberBarCode;
        // Both the value and the format must be non-empty; otherwise the member section keeps its
        // layout visibility.
        if (vip != null && isNotEmpty(vip.BarCode) && isNotEmpty(vip.BarCodeTypeDef)) {

            String barCodeType = vip.BarCodeTypeDef;
            // A QR code hides the printed member number; every other format shows it under the
            // image.
            if (barCodeType.equals(BarcodeFormat.QR_CODE.toString())) {
                memberCodeText.setVisibility(View.GONE);
            } else {
                memberCodeText.setVisibility(View.VISIBLE);
            }
            barcodeHelper.loadBarcode(
                    getContext(),
                    vip.BarCode,
                    vip.BarCodeTypeDef,
                    0,
                    callback
            );
        }

        // Bind coupon barcode (barcodeType == 1, 2, 3)
        String useBarcodeType = coupon.barcodeType;
        // All three strings share barcodeType. Example: multiBarcode true with only barcode1 and
        // barcode3 set fills slots 1 and 3 and leaves slot 2 untouched, while a single
        // couponBarcode always goes to slot 1.
        if (coupon.multiBarcode) {
            String b1 = coupon.barcode1;
            String b2 = coupon.barcode2;
            String b3 = coupon.barcode3;
            if (isNotEmpty(b1)) {
                barcodeHelper.loadBarcode(
                        getContext(),
                        b1,
                        useBarcodeType,
                        1,
                        callback
                );
            }
            if (isNotEmpty(b2)) {
                barcodeHelper.loadBarcode(
                        getContext(),
                        b2,
                        useBarcodeType,
                        2,
                        callback
                );
            }
            if (isNotEmpty(b3)) {
                barcodeHelper.loadBarcode(
                        getContext(),
                        b3,
                        useBarcodeType,
                        3,
                        callback
                );
            }
        } else {
            String c = coupon.couponBarcode;
            if (isNotEmpty(c)) {
                barcodeHelper.loadBarcode(getContext(), c, useBarcodeType, 1, callback);
            }
        }
    }

    private static boolean isNotEmpty(String s) {
        return s != null && !"".equals(s);
    }

    /**
     * image is null when only text is ready, so any bitmap already in that slot is kept while the
     * text is updated.
     */
    private void showBarcodeImage(Bitmap image, String text, int barcodeType, CouponOffline coupon) {
        // Hidden on the first result from any slot, even while other slots are still loading.
        progressBar.setVisibility(GONE);

        switch (barcodeType) {
            case 0: {
                if (image != null) {
                    memberBarcodeImage.setImageBitmap(image);
                }
                // The member text is set for every format; its visibility was already chosen in
                // bindBarcodes from the member format.
                this.memberCodeText.setText(text);
                this.memberBarcodeLayout.setVisibility(VISIBLE);
                break;
            }
            case 1: {
                if (image != null) {
                    couponBarcodeImage1.setImageBitmap(image);
                }
                couponBarcodeCode1.setText(text);
                couponBarcodeTitle.setVisibility(VISIBLE);
                couponBarcodeLayout.setVisibility(VISIBLE);
                couponBarcodeImage1.setVisibility(VISIBLE);
                // This only turns the code text on and nothing here hides it, so its starting
                // state comes from the layout.
                if (needsBarcodeText(coupon)) {
                    couponBarcodeCode1.setVisibility(VISIBLE);
                }
                break;
            }
            case 2: {
                if (image != null) {
                    couponBarcodeImage2.setImageBitmap(image);
                }
                couponBarcodeCode2.setText(text);
                couponBarcodeTitle.setVisibility(VISIBLE);
                couponBarcodeLayout.setVisibility(VISIBLE);
                couponBarcodeImage2.setVisibility(VISIBLE);
                if (needsBarcodeText(coupon)) {
                    couponBarcodeCode2.setVisibility(VISIBLE);
                }
                break;
            }
            case 3: {
                if (image != null) {
                    couponBarcodeImage3.setImageBitmap(image);
                }
                couponBarcodeCode3.setText(text);
                couponBarcodeTitle.setVisibility(VISIBLE);
                couponBarcodeLayout.setVisibility(VISIBLE);
                couponBarcodeImage3.setVisibility(VISIBLE);
                if (needsBarcodeText(coupon)) {
                    couponBarcodeCode3.setVisibility(VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Decided by the coupon's format, not the member's: a null format or a QR code keeps the
     * printed code hidden.
     */
    private static boolean needsBarcodeText(CouponOffline coupon) {
        return coupon.barcodeType != null &&
                !coupon.barcodeType.equals(BarcodeFormat.QR_CODE.toString());
    }

    @Override
    public final void showSystemError() {
        this.progressBar.setVisibility(GONE);
        // Shows the same message as showGenericError.
        this.showErrorDialog(getContext().getString(R.string.coupon_offline_error_system_error_msg));
    }

    @Override
    public final void showDataError() {
        this.progressBar.setVisibility(GONE);

        new AlertDialog.Builder(getContext())
                .setMessage(R.string.coupon_offline_error_data_error_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.coupon_common_error_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (from.equals(CouponOfflineUseActivityFrom.From_CouponOfflineUse)) {
                            presenter.loadUseCoupon();
                        } else if (from.equals(CouponOfflineUseActivityFrom.From_CouponOfflineUseHistory)) {
                            presenter.loadHistoryCoupon();
                        }
                    }
                })
                .show();
    }

    @Override
    public final void showOverUseDateError() {
        this.progressBar.setVisibility(GONE);
        this.showErrorDialog(getContext().getString(R.string.coupon_offline_error_over_use_date_msg));
    }

    @Override
    public final void showGenericError() {
        this.progressBar.setVisibility(GONE);
        this.showErrorDialog(getContext().getString(R.string.coupon_offline_error_system_error_msg));
    }

    /**
     * Offers only an OK button, which finishes the activity; there is no retry here.
     */
    private void showErrorDialog(String errorMsg) {
        new AlertDialog.Builder(getContext())
                .setMessage(errorMsg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Holds the two origin strings that the activity and the view compare with equals.
     */
    public class CouponOfflineUseActivityFrom {
        public static final String From_CouponOfflineUse = "com.torlanix.module.coupon.ui.use.offline.use";
        public static final String From_CouponOfflineUseHistory = "com.torlanix.module.coupon.ui.use.offline.history";
    }
}
