/*
 * Dropdown panel that lists sort choices as OrderRadioButtons in a RadioGroup. populate rebuilds
 * the list from CategoryType values for sort type 0 or SortOrder values for sort type 1. A tap on
 * any button passes its SortOption to the order listener and dismisses the enclosing dropdown.
 * setDefaultCheck marks the button whose option key matches, so it must be called after populate.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.category.CategoryType;
import com.torlanix.category.OrderListItemClickListener;
import com.torlanix.category.SortOption;
import com.torlanix.category.SortOrder;
import com.torlanix.searchview.DropdownContent;
import com.torlanix.searchview.ISearchDropdownView;
import com.torlanix.searchview.SearchDropdown;

public class SearchOrderLayout extends LinearLayout
        implements DropdownContent, ISearchDropdownView {

    private RadioGroup radioGroup;

    /**
     * Set by the enclosing DropdownLayout after inflation. The click handler checks it for null
     * before dismissing.
     */
    private SearchDropdown dropdownLayout;
    private OrderListItemClickListener orderListener;

    public SearchOrderLayout(Context context) {
        super(context);
        initViews();
    }

    public SearchOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchOrderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.search_order_layout, this, true);
        radioGroup = (RadioGroup) root.findViewById(R.id.radio_group);
    }

    /**
     * One listener shared by every button. The cast holds because only createButton attaches it.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (orderListener != null) {
                // The listener is told first, then the dropdown is dismissed.
                orderListener.onChecked(((OrderRadioButton) view).getData());
            }
            if (dropdownLayout != null) {
                dropdownLayout.dismiss();
            }
        }
    };

    private OrderRadioButton createButton(Context context, SortOption order) {
        // attrs is null, and the style resource is passed as defStyle.
        OrderRadioButton rb = new OrderRadioButton(context, null, R.style.OrderRadioButtonStyle);
        rb.setData(order);
        rb.setButtonText(order.getLabel());
        rb.setOnClickListener(itemClickListener);
        return rb;
    }

    final public void populate(final Context context, final int sortType, boolean shouldDummy) {
        // Clearing first makes repeated calls replace the buttons instead of appending to them.
        radioGroup.removeAllViews();
        // Any sortType other than 0 or 1 leaves the group empty.
        switch (sortType) {
            case 0:
                for (SortOption sortOption : CategoryType.values()) {
                    // The default category type is added only when shouldDummy is true, while
                    // every other value is always added.
                    if (!CategoryType.defaultType.key.equals(sortOption.getKey())  || shouldDummy) {
                        radioGroup.addView(createButton(context, sortOption));
                    }
                }
                break;
            case 1:
                for (SortOrder sortOption : SortOrder.values()) {
                    radioGroup.addView(createButton(context, sortOption));
                }
                break;
        }
    }

    @Override
    public void setISearchDropdownView(SearchDropdown dropdownLayout) {
        this.dropdownLayout = dropdownLayout;
    }

    public void setOrderListItemClickListener(OrderListItemClickListener listener) {
        this.orderListener = listener;
    }

    final public void setDefaultCheck(final String defaultCheckedKey) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            OrderRadioButton rd = (OrderRadioButton) radioGroup.getChildAt(i);
            // Only the first match is checked. A null or unmatched key checks nothing and leaves
            // any earlier check in place.
            if (rd.getData().getKey().equals(defaultCheckedKey)) {
                rd.setChecked(true);
                return;
            }
        }
    }
}
