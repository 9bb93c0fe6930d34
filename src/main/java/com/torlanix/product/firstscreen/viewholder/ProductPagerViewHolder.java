/*
 * Binds one product detail model into the header card of the product first screen. It fills an
 * image pager with a fading page counter, the title, tags and price, the on-sale time, the
 * favorite box and the purchase-extra and e-coupon notes. It also fills points-pay pairs, sold and
 * stock counts, shipping or booking text chosen by the first major entry's shipping type, and a
 * buyer-list link. bind stores the buyer-list URL and video URL in fields, and the click listeners
 * set in the constructor read them later to call ProductPagerCallback. The pager adapter and its
 * page listener are built once per holder, on first bind, and later binds only refresh the image
 * list. Some constraints in the root layout are rewritten through ConstraintSet during bind,
 * depending on which notes are shown.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.price.PointPriceFormatter;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.base.views.custom.FavoriteButton;
import com.torlanix.base.views.custom.FavoritePopBox;
import com.torlanix.data.enums.SalePageStatus;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepagev2info.PointsPayPairs;
import com.torlanix.product.firstscreen.ProductImagePagerAdapter;
import com.torlanix.product.firstscreen.model.BookingPickupDataType;
import com.torlanix.product.firstscreen.model.BookingPickupDate;
import com.torlanix.product.firstscreen.model.ProductDetailModel;
import com.torlanix.product.firstscreen.ui.ProductTagView;
import com.torlanix.product.firstscreen.ui.ProductYoutubeLayout;
import com.torlanix.product.ui.ProductPriceView;
import com.torlanix.ui.SalePageImageListViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductPagerViewHolder extends BaseViewHolder {

    /**
     * Implemented by the host screen; both methods are called only from click listeners set up in
     * the constructor, and only when this field is non-null.
     */
    public interface ProductPagerCallback {

        /**
         * Call when you click the buyers list button.
         *
         * @param apiUrl buyer list api.
         */
        void onBuyerListClick(String apiUrl);

        /**
         * Call when click youtube button.
         *
         * @param youtubeUrl video link.
         */
        void onYoutubeClick(@NonNull String youtubeUrl);

    }

    /**
     * Public so the host can reach the pager; its current item is read at the start of each bind
     * to keep the page across rebinds.
     */
    public SalePageImageListViewPager imagePager;
    TextView pageIndicator;
    /**
     * Passed to the adapter only when the adapter is created on first bind, so it must be set
     * before then; reassigning the field afterwards does not change the listener the adapter
     * already holds.
     */
    public ProductImagePagerAdapter.ImagePagerListener pagerListener;
    private TextView titleText;
    private ProductYoutubeLayout youtubeLayout;
    private TextView onsaleText;
    private View onsaleContainer;
    private ProductTagView tagView;
    private TextView whatIsOrderText;
    private TextView orderTypeDescText;
    private TextView pickupLimitTitle;
    private TextView pickupLimitDesc;
    private FavoritePopBox favoritePopBox;
    private ProductPriceView priceView;
    private TextView excludeEcouponText;
    private TextView shippingInfoText;
    private TextView shippingTypeText;
    private TextView pointsPayTitle;
    private TextView pointsPayType;
    private TextView soldAmountText;
    private TextView stockText;
    private TextView buyerListText;
    private TextView purchaseThresholdText;
    /**
     * Read at click time, so it may be set after binding; while it is null both clicks do nothing.
     */
    public ProductPagerCallback callback;
    @Nullable
    private String youtubeUrl;
    @Nullable
    private String productId;
    /**
     * Root constraint layout whose constraints bind rewrites when purchase-extra, e-coupon or
     * stock text is shown.
     */
    private ConstraintLayout layout;
    @Nullable
    public ProductImagePagerAdapter imagePagerAdapter;
    /**
     * Handed to the favorite box again on every bind, so a change takes effect on the next bind.
     */
    public FavoriteButton.ExternalClickListener favoriteClickListener;
    /**
     * The one running fade of the page counter; it is cancelled before a new fade starts and
     * whenever the user begins scrolling.
     */
    Animator indicatorAnimator;
    /**
     * Told the selected position after the counter text has been updated.
     */
    public ProductImagePagerAdapter.PageSelectCallback pageChangeCallback;
    public boolean showIndicator;

    /**
     * Looks up every child view once; the fields are then reused on each bind.
     */
    public ProductPagerViewHolder(final View view) {
        super(view);
        ViewCompat.setElevation(view, 1.0f);
        imagePager = view.findViewById(R.id.viewholder_product_pager_pager);
        pageIndicator = view.findViewById(R.id.viewholder_product_pager_indicator);
        titleText = view.findViewById(R.id.viewholder_product_pager_title_textview);
        youtubeLayout = view.findViewById(R.id.viewholder_product_pager_youtube_button);
        onsaleText = view.findViewById(R.id.viewholder_product_pager_onsale_textview);
        onsaleContainer = view.findViewById(R.id.viewholder_product_pager_onsale_container);
        tagView = view.findViewById(R.id.viewholder_product_pager_tag_linearlayout);
        whatIsOrderText = view.findViewById(R.id.product_what_is_this_order);
        orderTypeDescText = view.findViewById(R.id.product_order_type_description);
        pickupLimitTitle = view.findViewById(R.id.product_partial_pickup_limit_title);
        pickupLimitDesc = view.findViewById(R.id.product_partial_pickup_limit_description);
        favoritePopBox = view.findViewById(R.id.viewholder_product_pager_FavoritePopBox);
        priceView = view.findViewById(R.id.viewholder_product_pager_price_layout);
        excludeEcouponText = view.findViewById(R.id.viewholder_product_pager_exclude_ecoupon_textview);
        shippingInfoText = view.findViewById(R.id.viewholder_product_pager_shipping_info_textview);
        shippingTypeText = view.findViewById(R.id.viewholder_product_pager_shipping_type_textview);
        pointsPayTitle = view.findViewById(R.id.viewholder_product_points_pay_title);
        pointsPayType = view.findViewById(R.id.viewholder_product_points_pay_type);
        soldAmountText = view.findViewById(R.id.viewholder_product_sold_amount_textview);
        stockText = view.findViewById(R.id.viewholder_product_stock_textview);
        buyerListText = view.findViewById(R.id.viewholder_product_pager_buyer_list_textview);
        purchaseThresholdText = view.findViewById(R.id.viewholder_product_pager_purchase_extra_threshold_textview);
        layout = view.findViewById(R.id.viewholder_product_pager_layout);
        // Forwards the stored trades order list URL as the apiUrl argument, and only when both the
        // callback and the URL are present.
        buyerListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && productId != null) {
                    callback.onBuyerListClick(productId);
                }
            }
        });
        youtubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing when there is no video URL, no callback, or the
                // adult censor is showing.
                if (TextUtils.isEmpty(youtubeUrl)
                        || callback == null
                        || AdultCensorManager.getInstance().shouldShowCensor()) {
                    return;
                }

                callback.onYoutubeClick(youtubeUrl);
            }
        });
    }

    /**
     * The data must be a ProductDetailModel, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void bind(final Object data, int position) {
        ProductDetailModel model = (ProductDetailModel) data;
        productId = model.tradesOrderListUrl;
        // The inner branch returns null when both URLs are null, which leaves the video button
        // hidden.
        youtubeUrl = model.leadingYoutubeUrl != null ? model.leadingYoutubeUrl :
                (model.tailingYoutubeUrl != null ? model.tailingYoutubeUrl : null);
        // The page shown before the rebind is kept, but clamped to the new list's last index.
        // Example: pager on index 4 and a new list of 3 images gives index 2, so the counter
        // starts with "3/". An empty list gives -1, so the counter starts with "0/".
        int currentItemIndex = imagePager.getCurrentItem();
        if (currentItemIndex >= model.getImageList().size()) {
            currentItemIndex = model.getImageList().size() - 1;
        }
        // The adapter and the page listener are created only on the first bind of this holder.
        // Later binds reuse them, so listeners never pile up, and the image list is refreshed on
        // every bind.
        if (imagePagerAdapter == null) {
            imagePagerAdapter = new ProductImagePagerAdapter(pagerListener);
            imagePager.setAdapter(imagePagerAdapter);
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (pageIndicator != null) {
                        // The int addition runs before the string concatenation, so position 2
                        // becomes "3/" followed by the adapter count.
                        pageIndicator.setText(position + 1 + "/" + imagePager.getAdapter().getCount());
                    }

                    if (pageChangeCallback != null) {
                        pageChangeCallback.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    if (pageIndicator == null) {
                        return;
                    }
                    // Idle schedules a fresh delayed fade; dragging or settling cancels any fade
                    // and forces the counter fully opaque again.
                    if (i == ViewPager.SCROLL_STATE_IDLE) {
                        fadeOutIndicator(pageIndicator);
                    } else {
                        // keep the indicator fully visible while the user is scrolling
                        if (indicatorAnimator != null) {
                            indicatorAnimator.cancel();
                        }
                        if (pageIndicator != null) {
                            pageIndicator.setAlpha(1.0f);
                        }
                    }
                }
            });
        }
        // The adapter's list is replaced in place rather than swapped for a new adapter, and
        // notifyDataSetChanged is needed for the pager to pick up the new pages.
        imagePagerAdapter.imageList.clear();
        imagePagerAdapter.imageList.addAll(model.getImageList());
        imagePagerAdapter.notifyDataSetChanged();
        // Uses the clamped index from before the refresh; a new fade is then scheduled, so the
        // counter disappears a few seconds after every bind.
        pageIndicator.setText(currentItemIndex + 1 + "/" + imagePager.getAdapter().getCount());
        fadeOutIndicator(pageIndicator);

        // TextUtils.isEmpty treats null and "" alike, so either value hides the button.
        youtubeLayout.setVisibility(TextUtils.isEmpty(youtubeUrl) ? View.GONE : View.VISIBLE);
        titleText.setText(StringUtils.formatTitle(model.title));
        if (model.labels != null && !model.labels.isEmpty()) {
            // The tag row is shown only for a non-null, non-empty label list and hidden otherwise.
            tagView.setTags(model.labels);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // Only hides the favorite box here; the favorite box setup below still runs on every bind.
        if (model.hiddenSalePage) {
            favoritePopBox.setVisibility(View.GONE);
        }

        // A product with SKUs shows min-to-max ranges for both price and suggested price;
        // otherwise a single price and suggested price are shown.
        if (model.hasSku) {
            priceView.setPriceRange(model.minPrice, model.maxPrice, model.minSuggestPrice, model.maxSuggestPrice);
        } else {
            priceView.setPrice(model.price, model.suggestPrice);
        }

        // The on-sale line appears only for a page whose status string equals the NoStart enum
        // name and whose start time is set; the start time is formatted as a single time.
        if (SalePageStatus.NoStart.name().equals(model.statusDef)
                && model.sellingStartDateTime.getTime() != null) {
            long onsaleTime = model.sellingStartDateTime.getTimeLong();
            onsaleText.setText(itemView.getContext().getString(
                    R.string.product_onsale_title,
                    DateRangeFormatter.forTime(onsaleTime).build()
            ));
            onsaleContainer.setVisibility(View.VISIBLE);
            onsaleText.setVisibility(View.VISIBLE);
        }

        favoritePopBox.setMode(0);
        favoritePopBox.setFrom(itemView.getContext().getString(R.string.ga_data_category_favorite_product_page));
        favoritePopBox.setViewType(itemView.getContext().getString(R.string.fa_sale_page));
        // doubleValue is called on model.price, so price must be non-null for every model bound
        // here.
        favoritePopBox.setProductInfo(model.title, model.price.doubleValue());
        favoritePopBox.setSalePage(model.index, false);
        favoritePopBox.setExternalOnClickListener(favoriteClickListener);

        if (model.purchaseExtra) {
            // The threshold amount is formatted with its currency symbol and inserted into the
            // purchase-extra threshold string.
            PriceFormatter thresholdFormatter =
                    PriceFormatHelper.getInstance().createFormatter(model.purchaseExtraAmountThreshold);
            thresholdFormatter.showSymbol = true;
            String threshold = itemView.getContext().getString(R.string.product_annotation_purchase_extra_threshold,
                    thresholdFormatter.toString());
            excludeEcouponText.setVisibility(View.VISIBLE);
            purchaseThresholdText.setVisibility(View.VISIBLE);
            purchaseThresholdText.setText(threshold);

            // clone copies the layout's current constraints, connect changes one anchor, and
            // applyTo writes the whole set back. Here the e-coupon text is pinned 2dp below the
            // threshold text.
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            int gap = DisplayUtils.dpToPx(2.0f, TorlaNixApp.application.getResources().getDisplayMetrics());
            set.connect(
                    excludeEcouponText.getId(),
                    ConstraintSet.TOP,
                    purchaseThresholdText.getId(),
                    ConstraintSet.BOTTOM,
                    gap);
            set.applyTo(layout);
        }

        // Without purchase-extra, the e-coupon text is anchored 10dp below the shipping-type
        // barrier; with it, the 2dp anchor set above stays in place.
        if (model.displayExcludeECouponDiscount) {
            if (!model.purchaseExtra) {
                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                int gap = DisplayUtils.dpToPx(10.0f, TorlaNixApp.application.getResources().getDisplayMetrics());
                set.connect(
                        excludeEcouponText.getId(),
                        ConstraintSet.TOP,
                        R.id.shipping_type_barrier,
                        ConstraintSet.BOTTOM,
                        gap);
                set.applyTo(layout);
            }

            excludeEcouponText.setVisibility(View.VISIBLE);
        }

        if (model.pointsPayProduct) {
            pointsPayTitle.setVisibility(View.VISIBLE);
            pointsPayType.setVisibility(View.VISIBLE);
            // Every points-and-price pair is joined into one line; see getPointsPayText.
            pointsPayType.setText(getPointsPayText(model.pointsPayPairs));
        } else {
            pointsPayTitle.setVisibility(View.GONE);
            pointsPayType.setVisibility(View.GONE);
        }

        if (model.showSoldQty) {
            soldAmountText.setText(itemView.getContext().getString(
                    R.string.product_already_sold, String.valueOf(model.soldQty)
            ));
            soldAmountText.setVisibility(View.VISIBLE);
        } else {
            soldAmountText.setVisibility(View.GONE);
        }

        // Stock is shown only when all four hold: the flag is on, there are no SKUs, the quantity
        // is above zero, and sales have started. Example: stockQty 0 hides the stock text even
        // with the flag on.
        if (model.showStockQty && !model.hasSku && model.stockQty > 0 && !SalePageStatus.NoStart.name().equals(model.statusDef)) {
            stockText.setText(itemView.getContext().getString(
                    R.string.product_stock_qty,
                    model.stockQty
            ));
            stockText.setVisibility(View.VISIBLE);

            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            // The stock text sits 2dp under the sold count when that is shown; otherwise it sits
            // 12dp under the points-pay type text.
            if (model.showSoldQty) {
                set.connect(
                        stockText.getId(),
                        ConstraintSet.TOP,
                        R.id.viewholder_product_sold_amount_textview,
                        ConstraintSet.BOTTOM,
                        DisplayUtils.dpToPx(2.0f, TorlaNixApp.application.getResources().getDisplayMetrics()));
            } else {
                set.connect(
                        stockText.getId(),
                        ConstraintSet.TOP,
                        R.id.viewholder_product_points_pay_type,
                        ConstraintSet.BOTTOM,
                        DisplayUtils.dpToPx(12.0f, TorlaNixApp.application.getResources().getDisplayMetrics()));
            }
            set.applyTo(layout);
        } else {
            stockText.setVisibility(View.GONE);
        }

        // Only the first major entry's ShippingTypeDef picks the branch. The booking flag swaps
        // the date text for booking text in types 1, 2, 3, 4 and 6, while types 5, 7 and 8 ignore
        // it.
        ArrayList<SalePageMajor> list = model.majorList;
        if (list != null && !list.isEmpty()) {
            boolean enableBookingPickupDate = model.enableBookingPickupDate;
            switch (list.get(0).ShippingTypeDef) {
                // Type 1 never shows a type label; with booking disabled nothing is shown for it.
                case 1:
                    if (enableBookingPickupDate) {
                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(getBookingText(model));
                    }
                    break;

                case 2:
                    if (enableBookingPickupDate) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(getBookingText(model));
                    } else if (list.get(0).ShippingDate != null) {
                        String shippingDate = DateRangeFormatter.format(list.get(0).ShippingDate).toString();

                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(itemView.getContext().getString(
                                R.string.product_annotaion_shippingInfo_for_type2, shippingDate));
                    }
                    break;

                case 3:
                    if (enableBookingPickupDate) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_customize));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(getBookingText(model));
                    } else {
                        // With no waiting days, type 3 shows only the not-set message, and it goes
                        // in the type text.
                        if (list.get(0).ShippingWaitingDays == null) {
                            shippingTypeText.setVisibility(View.VISIBLE);
                            shippingTypeText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type3_not_set));
                        } else {
                            shippingTypeText.setVisibility(View.VISIBLE);
                            shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_customize));

                            shippingInfoText.setVisibility(View.VISIBLE);
                            shippingInfoText.setText(itemView.getContext().getString(
                                    R.string.product_annotaion_shippingInfo_for_type3_or_type6,
                                    list.get(0).ShippingWaitingDays));
                        }
                    }
                    break;

                // Type 4 always shows its type label; only the info line depends on the booking
                // flag.
                case 4:
                    if (enableBookingPickupDate) {
                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(getBookingText(model));
                    } else {
                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(R.string.product_annotaion_shippingInfo_for_type4);
                    }

                    shippingTypeText.setVisibility(View.VISIBLE);
                    shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_specify));
                    break;

                case 5:
                    // Type 5 shows nothing when the start ShippingDate is null; the end date is
                    // passed to the formatter unchecked.
                    if (list.get(0).ShippingDate == null) {
                        break;
                    }

                    shippingTypeText.setVisibility(View.VISIBLE);
                    shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                    shippingInfoText.setVisibility(View.VISIBLE);
                    shippingInfoText.setText(itemView.getContext().getString(
                            R.string.product_annotaion_shippingInfo_for_type5,
                            DateRangeFormatter.format(list.get(0).ShippingDate),
                            DateRangeFormatter.format(list.get(0).ShippingEndDate)));
                    break;

                case 6:
                    if (enableBookingPickupDate) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(getBookingText(model));
                    } else {
                        // Unlike type 3, type 6 puts its not-set message in the info text and
                        // shows no type label.
                        if (list.get(0).ShippingWaitingDays == null) {
                            shippingInfoText.setVisibility(View.VISIBLE);
                            shippingInfoText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type6_not_set));
                        } else {
                            shippingTypeText.setVisibility(View.VISIBLE);
                            shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                            shippingInfoText.setVisibility(View.VISIBLE);
                            shippingInfoText.setText(itemView.getContext().getString(
                                    R.string.product_annotaion_shippingInfo_for_type3_or_type6,
                                    list.get(0).ShippingWaitingDays));
                        }
                    }
                    break;

                // Type 7 always shows the regular-order explanation, while the type and frequency
                // lines appear only when a frequency description is present.
                case 7:
                    whatIsOrderText.setVisibility(View.VISIBLE);
                    orderTypeDescText.setVisibility(View.VISIBLE);
                    whatIsOrderText.setText(itemView.getContext().getString(R.string.product_what_is_regular_order));
                    orderTypeDescText.setText(itemView.getContext().getString(R.string.product_regular_order_description));

                    if (list.get(0).OrderFrequencySelectionDesc != null) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_regular_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(list.get(0).OrderFrequencySelectionDesc);
                    }
                    break;

                case 8:
                    whatIsOrderText.setVisibility(View.VISIBLE);
                    orderTypeDescText.setVisibility(View.VISIBLE);
                    whatIsOrderText.setText(itemView.getContext().getString(R.string.product_what_is_partial_pickup));
                    orderTypeDescText.setText(itemView.getContext().getString(R.string.product_partial_pickup_description));

                    // A value of 0 leaves the deadline rows untouched, a negative value shows the
                    // unlimited text, and a positive value shows the day count. Example: 7 fills
                    // the deadline description with 7.
                    int days = list.get(0).PickupPeriodDays;
                    if (days != 0) {
                        pickupLimitTitle.setVisibility(View.VISIBLE);
                        pickupLimitDesc.setVisibility(View.VISIBLE);
                        pickupLimitTitle.setText(itemView.getContext().getString(R.string.product_partial_pickup_deadline));
                        if (days < 0) {
                            pickupLimitDesc.setText(itemView.getContext().getString(R.string.product_partial_pickup_deadline_description_unlimit));
                        } else {
                            pickupLimitDesc.setText(itemView.getContext().getString(R.string.product_partial_pickup_deadline_description, days));
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // The link is shown only when a non-empty trades order list URL was stored above.
        if (!TextUtils.isEmpty(productId)) {
            buyerListText.setVisibility(View.VISIBLE);
        } else {
            buyerListText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pickup text from prepare days and the pickup window. A RANGE type uses the range
     * description with the date text, prepareDays 0 uses a fixed string with no date, and any
     * other value uses the early description with the date text.
     */
    private String getBookingText(ProductDetailModel model) {
        BookingPickupDate pickupDate = new BookingPickupDate(
                model.prepareDays,
                model.availablePickupStartDateTime,
                model.availablePickupEndDateTime);
        if (pickupDate.getType() == BookingPickupDataType.RANGE) {
            return String.format(
                    itemView.getContext().getString(R.string.product_booking_date_by_range_description),
                    pickupDate.getDateText());
        } else if (model.prepareDays == 0) {
            return itemView.getContext().getString(R.string.product_booking_date_by_early_description_tomorrow);
        } else {
            return String.format(
                    itemView.getContext().getString(R.string.product_booking_date_by_early_description),
                    pickupDate.getDateText());
        }
    }

    /**
     * Joins one formatted entry per pair with " / ". Example: two pairs give "first / second", and
     * an empty list returns "".
     */
    private String getPointsPayText(List<PointsPayPairs> list) {
        String pointsPriceString = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                pointsPriceString = formatPointsPrice(list.get(i).getPairsPoints(), list.get(i).getPairsPrice());
            } else {
                pointsPriceString += " / " + formatPointsPrice(list.get(i).getPairsPoints(), list.get(i).getPairsPrice());
            }
        }

        return pointsPriceString;
    }

    /**
     * Delegates to PointPriceFormatter with the localized points word as the unit label.
     */
    private String formatPointsPrice(int points, BigDecimal price) {
        return PointPriceFormatter.formatPointsWithPrice(
                points,
                itemView.getContext().getString(R.string.points),
                price
        );
    }

    /**
     * Cancelling first keeps a single animator alive, and it happens even when the indicator is
     * null.
     */
    private void fadeOutIndicator(@Nullable View indicator) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        if (indicator == null) {
            return;
        }

        // The counter stays for 3000 ms, then fades from alpha 1 to 0 over 500 ms.
        indicatorAnimator = ObjectAnimator.ofFloat(indicator, "alpha", 1f, 0f);
        indicatorAnimator.setStartDelay(3000);
        indicatorAnimator.setDuration(500);
        indicatorAnimator.start();
    }
}
