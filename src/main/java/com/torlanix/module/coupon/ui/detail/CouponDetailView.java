/*
 * Renders one coupon's detail page as a RelativeLayout whose inflated children are the content,
 * empty, progress and error panels; showOnlyChild keeps one of them visible. A presenter drives it
 * through the view contract. showDetail stores the coupon, clears the row container and hands off
 * to the DetailStrategy that setFrom picked earlier. That strategy calls the public add* and
 * button-binding methods in its own order. Every add* row reads the stored coupon field, so that
 * field must be set before a strategy runs. Button and dialog handlers either call back into the
 * presenter (check, get, exchange) or open other pages through Navigator.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.activity.LoginChecker;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.countdown.CouponActionDialog;
import com.torlanix.module.coupon.ui.my.gift.MyGiftCouponTicket;
import com.torlanix.module.coupon.ui.view.GiftCouponTicketCanExchange;
import com.torlanix.base.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CouponDetailView extends RelativeLayout implements DetailContract.View2 {
    /**
     * Set through setPresenter. Click handlers and bindExchangeButton call it without a null
     * check, so it must be set before the view is interactive; only onDialogConfirmed tolerates
     * null.
     */
    DetailContract.Presenter presenter;
    Button actionButton;
    CouponAnalytics couponAnalytics;
    /**
     * Last coupon passed to showDetail. Every add*, ticket and click method reads it, so they all
     * assume showDetail has already run.
     */
    Coupon coupon;
    View contentView;
    /**
     * Container that every row and block goes into; showDetail empties it before each rebuild.
     */
    LinearLayout contentInner;
    View emptyView;
    View progressView;
    View errorView;
    /**
     * Wraps leftButton and rightButton. bindExchangeButton and showExchangeOptions show it, and
     * hideGiftButtons hides it.
     */
    View giftButtonLayout;
    Button rightButton;
    Button leftButton;
    TextView emptyWording;
    TextView exchangePointWording;
    @Nullable
    private FragmentActivity activity;
    /**
     * Shared by addTakePeriod and addUsePeriod for every date range; it uses the device's default
     * locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    @VisibleForTesting
    DetailStrategy strategy;

    public CouponDetailView(@NonNull Context context) {
        super(context);
        // Attaches the layout's views as direct children of this view, and those are exactly the
        // children showOnlyChild toggles.
        this.inflate(this.getContext(), R.layout.coupon_detail_layout, this);
        this.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.bg_coupon_detail));
        this.contentView = this.findViewById(R.id.content);
        this.contentInner = this.findViewById(R.id.content_inner);
        this.emptyView = this.findViewById(R.id.empty_view);
        this.progressView = this.findViewById(R.id.progress);
        this.errorView = this.findViewById(R.id.coupon_detail_error);
        this.actionButton = this.findViewById(R.id.coupon_common_action_button);
        // The common action button re-runs the presenter's detail check.
        this.actionButton.setOnClickListener((v) -> {
            this.onActionButtonClick(v);
        });
        this.giftButtonLayout = this.findViewById(R.id.gift_coupon_detail_button_layout);
        this.rightButton = this.findViewById(R.id.gift_coupon_detail_right_button);
        this.leftButton = this.findViewById(R.id.gift_coupon_detail_left_button);
        this.emptyWording = this.findViewById(R.id.online_gift_empty_wording);
        this.exchangePointWording = this.findViewById(R.id.exchange_point_wording);
    }

    private void onActionButtonClick(View view) {
        this.presenter.onCheckDetail();
    }

    public final void setCouponAnalytics(CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    /**
     * Maps the origin key to a strategy. Any other value, including null, falls back to
     * DefaultDetailStrategy. Calling it again replaces the strategy used by the next showDetail.
     */
    public final void setFrom(String who) {
        if ("arg_from_point_exchange".equals(who)) {
            this.strategy = new PointExchangeDetailStrategy(this);
        } else if ("arg_from_point_exchange_gift_coupon".equals(who)) {
            this.strategy = new PointExchangeGiftDetailStrategy(this);
        } else if ("arg_from_my_gift_coupon".equals(who)) {
            this.strategy = new MyGiftCouponDetailStrategy(this);
        } else if ("arg_from_shopping_cart_gift_coupon_chooser".equals(who)) {
            this.strategy = new ShoppingCartGiftCouponDetailStrategy(this);
        } else {
            this.strategy = new DefaultDetailStrategy(this);
        }

    }

    @Override
    public final void setPresenter(DetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void showLoading() {
        // Hides every other panel while loading.
        this.showOnlyChild(this.progressView);
    }

    @Override
    public final void hideLoading() {
        // Hides only the spinner and leaves the other panels as they were, so the following
        // showDetail, showEmpty or showFailure decides what appears.
        this.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void showDetail(Coupon coupon) {
        // Stored first because the strategy's add* calls read this field.
        this.coupon = coupon;
        // Clearing stops rows from an earlier call piling up when the coupon is reloaded.
        this.contentInner.removeAllViews();
        // contentView is passed so the strategy can reveal it with showOnlyChild after it has
        // filled the rows.
        this.strategy.showDetail(this.contentView);
    }

    @Override
    public final void showEmpty() {
        this.showOnlyChild(this.emptyView);
    }

    @Override
    public final void showFailure() {
        this.showOnlyChild(this.errorView);
    }

    /**
     * Compares only direct children, by identity. If visibleChild is not a direct child, every
     * child ends up GONE.
     */
    public final void showOnlyChild(View visibleChild) {
        int childCount = this.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View v = this.getChildAt(i);
            if (v == visibleChild) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }

    }

    /**
     * Null views are ignored. Inserting at index 0 puts the block above all rows, whatever order
     * the strategy adds things in. -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and all four sides
     * get a 10dp margin.
     */
    public final void addBlock(View view) {
        if (view != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = DisplayUtils.dpToPx(10.0F, this.getResources().getDisplayMetrics());
            params.bottomMargin = DisplayUtils.dpToPx(10.0F, this.getResources().getDisplayMetrics());
            params.rightMargin = DisplayUtils.dpToPx(10.0F, this.getResources().getDisplayMetrics());
            params.leftMargin = DisplayUtils.dpToPx(10.0F, this.getResources().getDisplayMetrics());
            this.contentInner.addView(view, 0, params);
        }
    }

    /**
     * Builds an exchangeable ticket for the current coupon, giving it its own fresh
     * CountdownManager.
     */
    public final View getGiftCouponViewForPointExchange() {
        GiftCouponTicketCanExchange v = new GiftCouponTicketCanExchange(this.getContext());
        v.setCountdownManager(new CountdownManager());
        v.showCoupon(this.coupon);
        return v;
    }

    /**
     * Builds a ticket for the current coupon with the exchange button set INVISIBLE, so it keeps
     * its layout space but is not seen.
     */
    public final View getMyGiftCouponView() {
        MyGiftCouponTicket v = new MyGiftCouponTicket(this.getContext());
        v.setCountdownManager(new CountdownManager());
        v.bind(this.coupon);
        v.getExchangeButton().setVisibility(View.INVISIBLE);
        // The coupon is read back from the ticket after bind. The image gets its click handler
        // only when that coupon has a title.
        Coupon coupon = v.getCoupon();
        if (coupon.title != null) {
            v.getGiftImage().setOnClickListener((View.OnClickListener) (new MyGiftCouponTicket.ImageClickListener(v)));
        }

        return v;
    }

    /**
     * Adds a features row only for isNoLimit coupons. The remark is split into lines, empty ones
     * are skipped and the rest are joined by line breaks; for example ["A", "", "B"] builds
     * "A\nB\n", then "A\nB". Tapping the row opens the product page for the coupon serial.
     */
    public final void addGiftFeatures() {
        if (this.coupon.isNoLimit) {
            String title = this.getContext().getString(R.string.detail_item_title_gift_features);
            List<String> v = StringUtils.splitHtmlToList(this.coupon.remark);
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < v.size(); ++i) {
                if (!v.get(i).isEmpty()) {
                    builder.append(v.get(i));
                    builder.append("\n");
                }
            }

            // drop the trailing line break
            if (builder.length() > 1) {
                // Reached only when something was appended, since each piece is non-empty plus a
                // break and so at least two characters long.
                builder.delete(builder.length() - 1, builder.length());
            }

            String content = builder.toString();
            DetailItemView itemView = new DetailItemView(this.getContext());
            itemView.setTitleAndContent(title, content);
            // Content is capped at four visible lines.
            itemView.setContentMaxLines(4);
            itemView.setCheckDetail((view) -> {
                this.onDetailClick(view);
            });
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
            this.contentInner.addView(itemView, param);
        }

    }

    /**
     * When logged in, shows the point cost with grouping, so 12500 becomes "12,500". Otherwise a
     * login prompt takes the place of the number.
     */
    public final void addExchangePoints() {
        String content;
        if (LoginChecker.isLoggedIn()) {
            content = (new DecimalFormat("#,##0")).format(this.coupon.discountRate);
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_exchange_point), this.getContext().getString(R.string.detail_item_title_points, content));
        } else {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_exchange_point), this.getContext().getString(R.string.login_to_view_points));
        }

    }

    public final void addTimeInfo() {
        this.addTakePeriod();
        this.addUsePeriod();
    }

    /**
     * Adds a row only when both collect dates exist. The label is exchange time for exchangeable
     * coupons and take period otherwise, and the value reads start - end.
     */
    void addTakePeriod() {
        if (this.coupon.collectStartDate != null && this.coupon.collectEndDate != null) {
            this.addInfoRow(this.coupon.isExchangeable() ? this.getContext().getString(R.string.detail_item_title_exchange_time) : this.getContext().getString(R.string.detail_item_title_take_period), this.dateFormat.format(new Date(this.coupon.collectStartDate.getTimeLong())) + " - " + this.dateFormat.format(new Date(this.coupon.collectEndDate.getTimeLong())));
        }
    }

    /**
     * Chooses the use-period text by discount kind. Absolute discounts show a date range when both
     * use dates exist. Relative discounts whose status is none of collected, exchanged, before use
     * time, after use time or used show a usage-count text; in the other statuses they show a date
     * range. Coupons of neither kind, or with nothing computed, get no row.
     */
    void addUsePeriod() {
        String value = "";
        if (this.coupon.isAbsoluteDiscount()) {
            if (this.coupon.useStartDate != null && this.coupon.useEndDate != null) {
                value = this.dateFormat.format(new Date(this.coupon.useEndDate.getTimeLong())) + " - " + this.dateFormat.format(new Date(this.coupon.useStartDate.getTimeLong()));
            }
        } else if (this.coupon.isRelativeDiscount()) {
            if (!this.coupon.status.equals(Coupon.CouponStatus.COLLECTED) && !this.coupon.status.equals(Coupon.CouponStatus.EXCHANGED) && !this.coupon.status.equals(Coupon.CouponStatus.BEFORE_USE_TIME) && !this.coupon.status.equals(Coupon.CouponStatus.AFTER_USE_TIME) && !this.coupon.status.equals(Coupon.CouponStatus.USED)) {
                // priority + 1 is the number shown. Priority 0 takes the now text, while priority
                // 2 puts "3" into the not-now text together with usageCount.
                if (this.coupon.priority + 1 > 1) {
                    value = this.getContext().getString(R.string.coupon_detail_usingtime_not_now, String.valueOf(this.coupon.priority + 1), String.valueOf(this.coupon.usageCount));
                } else {
                    value = this.getContext().getString(R.string.coupon_detail_usingtime_now, String.valueOf(this.coupon.usageCount));
                }
            } else {
                value = this.dateFormat.format(new Date(this.coupon.useEndDate.getTimeLong())) + " - " + this.dateFormat.format(new Date(this.coupon.useStartDate.getTimeLong()));
            }
        }

        if (!value.isEmpty()) {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_use_period), value);
        }

    }

    /**
     * Picks one of four limitation texts. Preloaded coupons show the ratio with its currency
     * symbol, plus the max discount unless the limit is zero. Other coupons show a zero-ratio
     * text, with or without the max discount. compareTo is used because BigDecimal.equals also
     * compares scale, so 0.00 would not equal ZERO.
     */
    public final void addLimitation() {
        String maxDiscount = ECouponUtils.formatMaxDiscount(this.getContext(), this.coupon);
        if (this.coupon.isPreload) {
            BigDecimal ratio = this.coupon.ratioValue;
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(ratio);
            formatter.showSymbol = true;
            String ratioText = formatter.toString();
            if (this.coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) != 0) {
                this.addInfoRow(this.getContext().getString(R.string.detail_item_title_limitation), this.getContext().getString(R.string.detail_item_content_limitation, ratioText, maxDiscount));
            } else {
                this.addInfoRow(this.getContext().getString(R.string.detail_item_title_limitation), this.getContext().getString(R.string.detail_item_content_limitation_no_limit, ratioText));
            }
        } else if (this.coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) == 0) {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_limitation), this.getContext().getString(R.string.detail_item_content_limitation_zero_no_limit));
        } else {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_limitation), this.getContext().getString(R.string.detail_item_content_limitation_zero, maxDiscount));
        }

    }

    /**
     * The value text comes from CouponService, based on the shareable and no-limit flags.
     */
    public final void addUsablePlace() {
        this.addInfoRow(this.getContext().getString(R.string.detail_item_title_usable_place), CouponService.getOfflineOnlineTag(this.getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
    }

    public final void addUseRange() {
        this.addInfoRow(this.getContext().getString(R.string.detail_item_title_use_range), this.getContext().getString(R.string.detail_item_content_use_range));
    }

    /**
     * Shown only for shareable coupons whose branch store is neither null nor blank.
     */
    public final void addBranchStore() {
        if (this.coupon.isShareable && !StringUtils.isNullOrSpace(this.coupon.branchStore)) {
            this.addInfoRow(this.getContext().getString(R.string.coupon_branch_store), this.coupon.branchStore);
        }

    }

    /**
     * Skips null and whitespace-only names, but shows the name untrimmed.
     */
    public final void addName() {
        if (this.coupon.name != null && this.coupon.name.trim().length() != 0) {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_name), this.coupon.name);
        }

    }

    /**
     * Uses the same rule as addName, applied to the description.
     */
    public final void addDescription() {
        if (this.coupon.description != null && this.coupon.description.trim().length() != 0) {
            this.addInfoRow(this.getContext().getString(R.string.detail_item_title_description), this.coupon.description);
        }

    }

    public final void addNotice() {
        // The resource is parsed as HTML so its markup shows up as styling.
        Spanned rule = Html.fromHtml(this.getContext().getString(R.string.detail_notice_pointexchagne_gift_coupon));
        this.addInfoRow(this.getContext().getString(R.string.detail_item_title_notice), rule);
    }

    public final void addUseRule() {
        Spanned rule = Html.fromHtml(this.getContext().getString(R.string.detail_use_rule_new));
        this.addInfoRow(this.getContext().getString(R.string.detail_item_title_use_rule), rule);
    }

    /**
     * The ratio and the currency unit are each formatted with their symbol and substituted into
     * the rule text before HTML parsing, so both values end up inside the markup.
     */
    public final void addGiftUseRule() {
        Context context = this.getContext();
        Object[] args = new Object[2];
        PriceFormatter ratioFormatter = PriceFormatHelper.getInstance().createFormatter(this.coupon.ratioValue);
        ratioFormatter.showSymbol = true;
        args[0] = ratioFormatter.toString();
        BigDecimal unit = PriceFormatHelper.getUnit();
        PriceFormatter unitFormatter = PriceFormatHelper.getInstance().createFormatter(unit);
        unitFormatter.showSymbol = true;
        args[1] = unitFormatter.toString();

        Spanned rule = Html.fromHtml(context.getString(R.string.detail_use_rule_gift_coupon, args));
        this.addInfoRow(this.getContext().getString(R.string.detail_item_title_use_rule), rule);
    }

    /**
     * Resets the gift bar to a single right button, then sets it from login state, stock and
     * points. When logged in, with couponLevel above zero and a collect end not yet passed, the
     * button is enabled only if the presenter's point balance is known and at least the cost. For
     * example, balance 500 and cost 800 leaves it disabled. Otherwise it reads all redeemed and is
     * disabled. When logged out, it prompts for login.
     */
    public final void bindExchangeButton() {
        this.leftButton.setVisibility(View.GONE);
        this.emptyWording.setVisibility(View.GONE);
        this.exchangePointWording.setVisibility(View.GONE);
        giftButtonLayout.setVisibility(View.VISIBLE);
        if (LoginChecker.isLoggedIn()) {
            if (this.coupon.couponLevel > 0 && this.coupon.collectEndDate.getTimeLong() >= (new Date()).getTime()) {
                if (this.presenter.getPrice() == null || this.coupon.discountRate > this.presenter.getPrice()) {
                    // The cost is cast to int for the label, which drops any fraction.
                    this.rightButton.setText(this.getContext().getString(R.string.coupon_point_exchange_list_point_exchange, Integer.toString((int) this.coupon.discountRate)));
                    this.rightButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg);
                    this.rightButton.setEnabled(false);
                } else {
                    this.rightButton.setText(this.getContext().getString(R.string.coupon_point_exchange_list_point_exchange, Integer.toString((int) this.coupon.discountRate)));
                    this.rightButton.setBackgroundResource(R.drawable.coupon_common_button_bg);
                    this.rightButton.setEnabled(true);

                    // Only this enabled case gets the exchange listener; the disabled states
                    // cannot be clicked.
                    this.rightButton.setOnClickListener((v) -> {
                        this.onExchangePointsClick(v);
                    });
                }
            } else {
                this.rightButton.setText(this.getContext().getString(R.string.all_coupon_redeemed));
                this.rightButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg);
                this.rightButton.setEnabled(false);
            }
        } else {
            this.rightButton.setText(this.getContext().getString(R.string.login_to_view_details));

            // Opens the login page with an empty bundle.
            this.rightButton.setOnClickListener((v) -> {
                this.onLoginClick(v);
            });
        }

    }

    private void onLoginClick(View view) {
        Navigator.openLoginWithArgs(this.getContext(), null, "", new Bundle());
    }

    /**
     * Confirming the points dialog asks the presenter to exchange the current coupon.
     */
    private void onExchangeConfirmed(DialogInterface dialogInterface, int which) {
        this.presenter.onExchange(this.coupon);
    }

    public final void hideGiftButtons() {
        this.giftButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the gift bar with a two-colour tappable prompt, then sets the buttons from dates and
     * flags. A use end still in the future gives a disabled not-started button. Otherwise:
     * no-limit plus shareable gives both buttons, store pickup on the left and checkout on the
     * right; shareable alone gives store pickup on the right; no-limit alone gives checkout on the
     * right. With neither flag, the buttons keep their previous state.
     */
    public final void showExchangeOptions() {
        Button rightButton = this.rightButton;
        this.giftButtonLayout.setVisibility(View.VISIBLE);
        this.emptyWording.setVisibility(View.GONE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String string = this.getContext().getString(R.string.coupon_exchange_point_wording_1);
        SpannableString ss1 = new SpannableString(string);
        // Each wording part is coloured across its whole length with its own colour resource.
        ss1.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.cms_color_black_20)), 0, string.length(), 0);
        sb.append(ss1);
        string = this.getContext().getString(R.string.coupon_exchange_point_wording_2);
        SpannableString ss2 = new SpannableString(string);
        ss2.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.cms_color_regularBlue)), 0, string.length(), 0);
        sb.append(ss2);
        this.exchangePointWording.setText(sb, TextView.BufferType.SPANNABLE);
        this.exchangePointWording.setVisibility(View.VISIBLE);
        // Tapping the prompt asks for confirmation before the presenter's get call.
        this.exchangePointWording.setOnClickListener((v) -> {
            this.onExchangeClick(v);
        });
        if (this.coupon.useEndDate.getTimeLong() > (new Date()).getTime()) {
            this.leftButton.setVisibility(View.GONE);
            rightButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg);
            rightButton.setText(this.getContext().getString(R.string.gift_collection_not_yet_started));
            rightButton.setEnabled(false);
        } else if (this.coupon.isNoLimit && this.coupon.isShareable) {
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setText(this.getContext().getString(R.string.coupon_button_store_pick_up));
            this.leftButton.setOnClickListener((v) -> {
                this.onStorePickupClick(v);
            });
            rightButton.setText(this.getContext().getString(R.string.coupon_button_checkout_to_receive));

            rightButton.setOnClickListener((v) -> {
                this.onCheckoutPickupClick(v);
            });
        } else if (this.coupon.isShareable) {
            this.leftButton.setVisibility(View.GONE);
            rightButton.setText(this.getContext().getString(R.string.coupon_button_store_pick_up));

            rightButton.setOnClickListener((v) -> {
                this.onOfflineClick(v);
            });
        } else if (this.coupon.isNoLimit) {
            this.leftButton.setVisibility(View.GONE);
            rightButton.setText(this.getContext().getString(R.string.coupon_button_checkout_to_receive));

            rightButton.setOnClickListener((v) -> {
                this.onCheckoutClick(v);
            });
        }

    }

    private void onStorePickupClick(View view) {
        this.showOfflineDialog();
    }

    private void onCheckoutPickupClick(View view) {
        Navigator.openShoppingCart(this.getContext());
    }

    private void onOfflineClick(View view) {
        this.showOfflineDialog();
    }

    private void onCheckoutClick(View view) {
        Navigator.openShoppingCart(this.getContext());
    }

    private void showOfflineDialog() {
        // OK opens the offline-use page; Cancel is given no listener.
        DialogUtils.showTwoButtonDialog(this.getContext(), this.getContext().getString(R.string.coupon_offline_dialog_confirm_use_msg), true,
                this.getContext().getString(R.string.ok), (dialog, which) -> {
            this.onOfflineUseClick(null);
        }, this.getContext().getString(R.string.cancel), null);
    }

    private void onOfflineUseClick(View view) {
        // Passes the coupon's totalCount and unboxed extraId, together with a fixed route key and
        // the gift type.
        Navigator.openCouponOfflineUse(this.getContext(), this.coupon.totalCount, this.coupon.extraId.longValue(), "com.torlanix.module.coupon.ui.use.offline.use", "gift");
    }

    private void onUseConfirmed(DialogInterface dialog, int which) {
        this.presenter.onGet(this.coupon);
    }

    private static void dismissExchangeDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void onDetailClick(View view) {
        Navigator.openProductPage(this.getContext(), this.coupon.serial, null);
    }

    /**
     * Appends a title/content row at the end of the container. Rows therefore appear in call
     * order, below any block added with addBlock.
     */
    void addInfoRow(String title, CharSequence content) {
        DetailItemView view = new DetailItemView(this.getContext());
        view.setTitleAndContent(title, content);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        this.contentInner.addView(view, param);
    }

    @Override
    public final void showMessage(String message) {
        // Confirming the message re-runs the detail check, guarded against a missing presenter.
        DialogUtils.showAlertDialog(this.getContext(), message, (dialog, which) -> {
            this.onDialogConfirmed(dialog, which);
        });
    }

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        if (this.presenter != null) {
            this.presenter.onCheckDetail();
        }

    }

    @Override
    public final void showError(String content) {
        // Confirming an error sends the user to the home page.
        DialogUtils.showAlertDialog(this.getContext(), content, (dialog, which) -> {
            this.onDialogOpenPage(dialog, which);
        });
    }

    private void onDialogOpenPage(DialogInterface dialog, int which) {
        Navigator.openHomePage(this.getContext());
    }

    @Override
    public final void showExchangeSuccess(Coupon coupon, String title) {
        CouponActionDialog.CouponActionItems actionItems = new CouponActionDialog.CouponActionItems() {
            @Override
            public final String getTitle() {
                return title;
            }

            @Override
            public final void onCouponDetailClick() {
                Navigator.openCouponDetailDescription(CouponDetailView.this.getContext(), coupon.totalCount, coupon.extraId.longValue(), "arg_from_my_gift_coupon");
            }

            @Override
            public final void onShoppingCartClick() {
                Navigator.openShoppingCart(CouponDetailView.this.getContext());
            }

            @Override
            public final void onMyCouponClick() {
                Navigator.openMyCouponFor(CouponDetailView.this.getContext(), "gift");
            }
        };
        CouponActionDialog.CouponActionListener listener = new CouponActionDialog.CouponActionListener() {
            @Override
            public final void onRefresh() {
                CouponDetailView.this.presenter.onCheckDetail();
            }

            @Override
            public final void onOpenMyCoupon() {
                Navigator.openMyCoupon(CouponDetailView.this.getContext());
            }
        };
        CouponActionDialog dialog = new CouponActionDialog(this.getContext(), coupon, listener, actionItems);
        dialog.show();
    }

    @Override
    public final void showExchangeLoading() {
        // Shows a cancel-succeeded toast and closes the host activity when one was set.
        ToastUtils.show(this.getContext(), this.getContext().getString(R.string.cancel_successed));
        if (this.activity != null) {
            this.activity.finish();
        }

    }

    @Override
    public final void hideExchangeLoading() {
        // Shows a cancel-failed alert whose button only dismisses it.
        DialogUtils.showAlertDialog(this.getContext(), this.getContext().getString(R.string.cancel_failed), (dialog, which) -> {
            dismissCancelDialog(dialog, which);
        });
    }

    private static void dismissCancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private void onExchangeClick(View view) {
        // Yes triggers onUseConfirmed, which calls the presenter's get for the current coupon; No
        // dismisses the dialog.
        DialogUtils.showDialog(this.getContext(), null, this.getContext().getString(R.string.coupon_exchange_points_wording), this.getContext().getString(R.string.dialog_btn_yes), (dialog, which) -> {
            this.onUseConfirmed(dialog, which);
        }, this.getContext().getString(R.string.dialog_btn_no), (dialog, which) -> {
            dismissExchangeDialog(dialog, which);
        }, false, null);
    }

    /**
     * Shows the confirmation only when the presenter knows the balance. Both balance and cost are
     * truncated to int for the message, and OK leads to onExchangeConfirmed.
     */
    private void onExchangePointsClick(View view) {
        String points = String.valueOf((int) this.coupon.discountRate);
        if (this.presenter.getPrice() != null) {
            String myPoints = String.valueOf(this.presenter.getPrice().intValue());
            String content = this.getContext().getString(R.string.coupon_point_exchange_list_point_to_exchange, myPoints, points);
            DialogUtils.showTwoButtonDialog(this.getContext(), content, true, this.getContext().getString(R.string.coupon_point_exchange_list_ok), (dialog, which) -> {
                this.onExchangeConfirmed(dialog, which);
            }, this.getContext().getString(R.string.coupon_point_exchange_list_cancel), null);
        }

    }

}
