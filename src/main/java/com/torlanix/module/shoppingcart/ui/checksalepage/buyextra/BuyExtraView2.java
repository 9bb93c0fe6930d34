/*
 * Renders the buy-extra block as a vertical layout: a title, a threshold or difference line, a
 * go-to-homepage link and a horizontal list of sale pages. The presenter pushes data in through
 * showBuyExtra, which decides, from whether the difference is positive, which of the threshold and
 * difference lines to show. Horizontal scrolling reports the furthest visible item back to the
 * presenter. The presenter must be attached through setBuyExtraComponent before the list scrolls,
 * because the layout manager calls it directly.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;

import java.math.BigDecimal;

final public class BuyExtraView2 extends LinearLayout {

    private Context mContext;

    private BuyExtraPresenter2 presenter;

    private TextView mTitle;

    private TextView mDifference;

    private TextView mGoHomepage;

    private TextView mThreshold;

    private RecyclerView mSalePageList;

    private BuyExtraAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    public BuyExtraView2(Context context) {
        super(context);
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);

        // In the layout editor inflation is skipped, so all child view fields stay null there.
        if (isInEditMode())
            return;

        inflate(context, R.layout.shoppingcart_buy_extra, this);
        this.mTitle = (TextView) findViewById(R.id.buy_extra_title);
        this.mThreshold = (TextView) findViewById(R.id.buy_extra_title_threshold);
        this.mDifference = (TextView) findViewById(R.id.buy_extra_title_difference);
        this.mGoHomepage = (TextView) findViewById(R.id.buy_extra_title_go_homepage);


        this.mSalePageList = (RecyclerView) findViewById(R.id.buy_extra_sale_page_list);
        // The list's own size does not change with its content, so RecyclerView can skip
        // re-measuring when the data changes.
        this.mSalePageList.setHasFixedSize(true);
        // A horizontal, non-reversed layout whose scroll override runs after each horizontal
        // scroll step.
        this.mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // The scroll is performed first so that findLastVisibleItemPosition reflects the
                // new position before it is reported.
                int scrolledPx = super.scrollHorizontallyBy(dx, recycler, state);
                int lastVisiblePosition = this.findLastVisibleItemPosition();
                presenter.setMaxViewedPosition(lastVisiblePosition);
                return scrolledPx;
            }
        };
        this.mSalePageList.setLayoutManager(mLayoutManager);
        this.mSalePageList.addItemDecoration(new BuyExtraItemDecoration(context));

        this.mAdapter = new BuyExtraAdapter();
        this.mSalePageList.setAdapter(mAdapter);
    }

    /**
     * Both the view and the adapter point at the same presenter, so item events and scroll
     * tracking reach one place.
     */
    public final void setBuyExtraComponent(BuyExtraPresenter2 component) {
        this.presenter = component;
        this.mAdapter.component = component;
    }

    public final void showBuyExtra(BuyExtraData buyExtraData, BigDecimal difference) {
        // Only a strictly positive difference shows the "spend more" message. Zero or negative
        // falls through to the threshold message.
        if (difference.compareTo(BigDecimal.ZERO) > 0) {
            PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(difference);
            priceFormatter.showSymbol = true;
            String differenceStr = priceFormatter.toString();
            String text = getResources().getString(R.string.shoppingcart_threshold_buy_extra_difference, differenceStr);
            // The formatted amount is located inside the localized sentence to colour just that
            // part. If the amount is 3 characters long and appears at index 4, the span covers 4
            // to 7.
            int start = text.indexOf(differenceStr);
            int end = start + differenceStr.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(CmsColorHelper.getInstance().getMoneyColor(
                getResources().getColor(R.color.cms_color_regularRed))), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.mDifference.setText(spannableString);
            // A fresh click listener replaces any earlier one on each render.
            this.mGoHomepage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openHomePage(getContext());
                }
            });
            // Exactly one of the threshold and difference lines is visible. The homepage link
            // appears only together with the difference.
            this.mThreshold.setVisibility(GONE);
            this.mDifference.setVisibility(VISIBLE);
            this.mGoHomepage.setVisibility(VISIBLE);
        } else {
            // Uses the data's amount threshold rather than the difference, formatted with its
            // currency symbol.
            PriceFormatter thresholdFormatter = PriceFormatHelper.getInstance().createFormatter(buyExtraData.getAmountThreshold());
            thresholdFormatter.showSymbol = true;
            this.mThreshold.setText(getResources().getString(R.string.shoppingcart_threshold_buy_extra_threshold,
                thresholdFormatter.toString()));
            this.mThreshold.setVisibility(VISIBLE);
            this.mDifference.setVisibility(GONE);
            this.mGoHomepage.setVisibility(GONE);
        }

        // The title and list are refreshed in both branches. notifyDataSetChanged redraws every
        // item because the whole list reference is replaced.
        this.mTitle.setText(buyExtraData.getTitle());
        this.mAdapter.salePages = buyExtraData.getSalePageList();
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Package-private accessors expose the inflated child views to code in the same package.
     */
    final TextView getTitle() {
        return this.mTitle;
    }

    final RecyclerView getSalePageList() {
        return this.mSalePageList;
    }

    final TextView getDifference() {
        return this.mDifference;
    }

    final TextView getGoHomepage() {
        return this.mGoHomepage;
    }

    final TextView getThreshold() {
        return this.mThreshold;
    }
}
