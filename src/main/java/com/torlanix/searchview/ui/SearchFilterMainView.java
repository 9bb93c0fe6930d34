/*
 * Drives a search filter panel with min and max price fields, grids of pay and shipping
 * checkboxes, a price-range hint and a reset button. Each checkbox carries its item code as its
 * tag, and the two checked listeners keep selectedPayTags and selectedShippingTags in step with
 * whatever checks or unchecks a box. The pay/shipping and price-range LiveData each fill the UI
 * once and then detach. The QueryOptions LiveData pushes its selections and prices back onto the
 * boxes and fields on every emission. Reset replaces QueryOptions and clears the UI, so
 * setQueryOptionsLiveData must run before the button is tapped.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.custom.AverageLayout;
import com.torlanix.data.enums.InstallmentPayType;
import com.torlanix.data.model.search.SearchPriceRange;
import com.torlanix.search.Category2;
import com.torlanix.search.PayShippingItem;
import com.torlanix.search.QueryOptions;
import com.torlanix.shipping.ShippingType;

import java.util.HashSet;

public final class SearchFilterMainView extends LinearLayout {
    /**
     * Holds the codes of the checked pay boxes; it changes only through payCheckedListener, so
     * checks made from code also update it.
     */
    HashSet<String> selectedPayTags = new HashSet<>();
    HashSet<String> selectedShippingTags = new HashSet<>();
    EditText minPriceInput, maxPriceInput;
    AverageLayout payLayout, shippingLayout;
    MutableLiveData<QueryOptions> queryOptions;
    /**
     * Fails with a descriptive IllegalStateException instead of a ClassCastException when the
     * hosting context does not implement LifecycleOwner.
     */
    @NonNull private LifecycleOwner getLifecycleOwner() {
        Context currentContext = getContext();
        if (currentContext instanceof LifecycleOwner) {
            return (LifecycleOwner)currentContext;
        }
        throw new IllegalStateException("return context should always be LifecycleOwners in view");
    }
    final EditText getMinPrice() { return minPriceInput; }
    final EditText getMaxPrice() { return maxPriceInput; }
    private TextView priceRangeTitle, resetButton, payTitle, shippingTitle;

    /**
     * The tag is the item code set by createCheckBox; checking adds it and unchecking removes it,
     * and because this is a set a repeated add leaves a single entry.
     */
    final CompoundButton.OnCheckedChangeListener payCheckedListener = (compoundButton, b) -> {
        String s = compoundButton.getTag().toString();
        if (b) {
            this.selectedPayTags.add(s);
        } else {
            this.selectedPayTags.remove(s);
        }
    };
    final CompoundButton.OnCheckedChangeListener shippingCheckedListener = (compoundButton, b) -> {
        String s = compoundButton.getTag().toString();
        if (b) {
            this.selectedShippingTags.add(s);
        } else {
            this.selectedShippingTags.remove(s);
        }
    };

    public SearchFilterMainView(Context context) {
        super(context);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_main_layout, this, true);
        this.minPriceInput = (EditText) view.findViewById(R.id.search_filter_price_min);
        this.maxPriceInput = (EditText) view.findViewById(R.id.search_filter_price_max);
        this.priceRangeTitle = (TextView) view.findViewById(R.id.search_filter_price_title);

        // Decimal input is allowed only when prices are formatted with fraction digits; otherwise
        // the input type from the layout is kept.
        if (PriceFormatHelper.getFractionDigits() > 0) {
            this.minPriceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            this.maxPriceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        new SearchPriceRange();

        this.resetButton = (TextView) view.findViewById(R.id.search_filter_reset);
        // The new QueryOptions carries over only the keyword and order, so prices and pay/shipping
        // choices are dropped, and setValue notifies the observer registered in
        // setQueryOptionsLiveData.
        this.resetButton.setOnClickListener(view1 -> {
            this.queryOptions.setValue(
                    new QueryOptions(queryOptions.getValue().keyword, queryOptions.getValue().order)
            );
            this.minPriceInput.setText("");
            this.maxPriceInput.setText("");
            this.selectedPayTags.clear();
            this.selectedShippingTags.clear();
            // Unchecking fires the checked listeners only for boxes that were checked, and the
            // sets have already been cleared, so the loops just bring the boxes into line.
            for (int i = 0; i < this.payLayout.getChildCount(); i++) {
                ((CheckBox) this.payLayout.getChildAt(i)).setChecked(false);
            }
            for (int i = 0; i < this.shippingLayout.getChildCount(); i++) {
                ((CheckBox) this.shippingLayout.getChildAt(i)).setChecked(false);
            }
        });

        this.payTitle = (TextView) view.findViewById(R.id.search_filter_pay_title);
        this.shippingTitle = (TextView) view.findViewById(R.id.search_filter_shipping_title);
        // These lookups are on this rather than on view; both are the same root, because inflate
        // attaches to this and returns it.
        this.payLayout = findViewById(R.id.search_filter_pay_layout);
        this.shippingLayout = findViewById(R.id.search_filter_shipping_layout);
    }

    public final void setPayAndShippingLiveData(final LiveData<Category2> liveData)
    {
        liveData.observe(getLifecycleOwner(),
                new Observer<Category2>() {
                    @Override
                    public void onChanged(Category2 payAndShipping) {
                        // The old boxes are removed before building new ones from this emission.
                        SearchFilterMainView.this.payLayout.removeAllViews();
                        SearchFilterMainView.this.shippingLayout.removeAllViews();
                        // Options is null when setQueryOptionsLiveData has not been called yet,
                        // and every box then starts unchecked.
                        QueryOptions options = SearchFilterMainView.this.queryOptions == null ? null : SearchFilterMainView.this.queryOptions.getValue();
                        if (payAndShipping.payTypes.isEmpty()) {
                            SearchFilterMainView.this.payTitle.setVisibility(View.GONE);
                        } else {
                            // An item gets a box only if its code contains the name of some
                            // InstallmentPayType constant; the break keeps it to one box even when
                            // several names match.
                            for (PayShippingItem payType : payAndShipping.payTypes) {
                                for (InstallmentPayType e : InstallmentPayType.values()) {
                                    if (payType.code != null && payType.code.contains(e.name())) {
                                        CheckBox payCheckBox = createCheckBox(SearchFilterMainView.this, payType);
                                        payCheckBox.setOnCheckedChangeListener(SearchFilterMainView.this.payCheckedListener);
                                        // Checking happens after the listener is attached, so a
                                        // code that is already selected in options is also added
                                        // to selectedPayTags.
                                        payCheckBox.setChecked(options != null && options.payTypes.contains(payType.code));
                                        SearchFilterMainView.this.payLayout.addView(payCheckBox);
                                        break;
                                    }
                                }
                            }
                        }
                        if (payAndShipping.shippingTypes.isEmpty()) {
                            SearchFilterMainView.this.shippingTitle.setVisibility(View.GONE);
                        } else {
                            for (PayShippingItem shippingType : payAndShipping.shippingTypes) {
                                for (ShippingType e : ShippingType.values()) {
                                    // This uses the same substring match against the ShippingType
                                    // names, but a code exactly equal to CashOnDelivery's name
                                    // gets no box, while a longer code that contains it still
                                    // does.
                                    if (shippingType.code != null && shippingType.code.contains(e.name()) && !shippingType.code.equals(ShippingType.CashOnDelivery.name())) {
                                        CheckBox shippingCheckBox = createCheckBox(SearchFilterMainView.this, shippingType);
                                        shippingCheckBox.setOnCheckedChangeListener(SearchFilterMainView.this.shippingCheckedListener);
                                        shippingCheckBox.setChecked(options != null && options.shippingTypes.contains(shippingType.code));
                                        SearchFilterMainView.this.shippingLayout.addView(shippingCheckBox);
                                        break;
                                    }
                                }
                            }
                        }
                        // The observer is one-shot, so later emissions do not rebuild the grids.
                        liveData.removeObserver(this);
                    }
                });
    }

    public final void setPriceRangeLiveData(@NonNull final LiveData<SearchPriceRange> liveData)
    {
        liveData.observe(getLifecycleOwner(),
                new Observer<SearchPriceRange>() {
                    @Override
                    public void onChanged(SearchPriceRange priceRange) {
                        // The title is three resource strings: the outer two use one span colour,
                        // and the middle one shows the min and max prices with currency symbols in
                        // the price colour.
                        Spannable text1 = new SpannableString(getResources().getString(R.string.search_price_range_1));
                        PriceFormatter minFormatter = PriceFormatHelper.getInstance().createFormatter(priceRange.Min);
                        minFormatter.showSymbol = true;
                        PriceFormatter maxFormatter = PriceFormatHelper.getInstance().createFormatter(priceRange.Max);
                        maxFormatter.showSymbol = true;
                        Spannable text2 = new SpannableString(getResources().getString(R.string.search_price_range_2,
                                        minFormatter.toString(),
                                        maxFormatter.toString()));
                        Spannable text3 = new SpannableString(getResources().getString(R.string.search_price_range_3));
                        text1.setSpan(new ForegroundColorSpan(CmsColorHelper.getInstance().getBlack40Color(Color.parseColor("#999999"))), 0, text1.length(), 33);
                        final int price_color = CmsColorHelper.getInstance().getRedColor(Color.parseColor("#ff5353"));
                        text2.setSpan(new ForegroundColorSpan(price_color), 0, text2.length(), 33);
                        text3.setSpan(new ForegroundColorSpan(CmsColorHelper.getInstance().getBlack40Color(Color.parseColor("#999999"))), 0, text3.length(), 33);
                        // TextUtils.concat keeps the spans of each part in the combined text.
                        priceRangeTitle.setText(TextUtils.concat(text1, text2, text3));
                        // The observer detaches after the first range is shown.
                        liveData.removeObserver(this);
                    }
                });
    }
    public final void setQueryOptionsLiveData(@NonNull MutableLiveData<QueryOptions> queryOptions) {
        this.queryOptions = queryOptions;
        // On every emission a box ends up checked exactly when its tag is in the matching options
        // list, and the listeners keep the sets in step. Only boxes that already exist are
        // touched. A null price is shown as an empty field.
        this.queryOptions.observe(getLifecycleOwner(), (Observer<QueryOptions>) options -> {
            for (int i = 0; i < this.payLayout.getChildCount(); i++) {
                View view = this.payLayout.getChildAt(i);
                if (options.payTypes.contains(view.getTag().toString())) {
                    ((CheckBox) view).setChecked(true);
                } else {
                    ((CheckBox) view).setChecked(false);
                }
            }
            for (int i = 0; i < this.shippingLayout.getChildCount(); i++) {
                View view2 = this.shippingLayout.getChildAt(i);
                if (options.shippingTypes.contains(view2.getTag().toString())) {
                    ((CheckBox) view2).setChecked(true);
                } else {
                    ((CheckBox) view2).setChecked(false);
                }
            }
            this.minPriceInput.setText(options.minPrice == null ? "" : options.minPrice);
            this.maxPriceInput.setText(options.maxPrice == null ? "" : options.maxPrice);
        });
    }

    /**
     * Builds a full-width, 42dp-tall toggle whose label is the item label and whose tag is the
     * item code, which the listeners and the QueryOptions sync use for lookups.
     */
    static CheckBox createCheckBox(SearchFilterMainView view, PayShippingItem item) {
        final AppCompatCheckBox checkBox = new AppCompatCheckBox(view.getContext());
        checkBox.setPadding(
                DisplayUtils.dpToPx(8.0F, view.getContext().getResources().getDisplayMetrics()),
                DisplayUtils.dpToPx(2.0F, view.getContext().getResources().getDisplayMetrics()),
                DisplayUtils.dpToPx(8.0F, view.getContext().getResources().getDisplayMetrics()),
                DisplayUtils.dpToPx(2.0F, view.getContext().getResources().getDisplayMetrics())
        );
        checkBox.setCompoundDrawables(null, null, null, null);
        // A transparent button drawable hides the check mark, so the background alone marks the
        // box.
        checkBox.setButtonDrawable(android.R.color.transparent);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setMaxLines(2);
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        // The size is set in dip rather than sp, so the text does not follow the user's font
        // scale.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        checkBox.setText(item.label);
        checkBox.setTag(item.code);

        // When the trigger is on, the background comes from the primary button background with a
        // ripple added; otherwise the local drawable is used, and no background is set if it is
        // null.
        if (CmsColorHelper.getInstance().isButtonColorTrigger()) {
            checkBox.setBackground(
                    DrawableUtils.createBackground(
                            view.getContext(),
                            CmsColorHelper.getInstance().createPrimaryButtonBackground(
                                    view.getContext())));
            DrawableUtils.applyRipple(checkBox);
        } else {
            Drawable drawable = view.getResources().getDrawable(R.drawable.btn_filter_check_backgroung);
            if (drawable != null) {
                checkBox.setBackground(
                        DrawableUtils.createBackground(
                                view.getContext(),
                                drawable));
            }
        }

        final int height = DisplayUtils.dpToPx(42.0F, view.getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height);
        checkBox.setLayoutParams(lp);
        return checkBox;
    }
}
