/*
 * Shows the buy-extra title above a horizontal list of sale page cards. setBuyExtraComponent must
 * be called before the list creates items or scrolls, because the adapter and the scroll hook both
 * use the component without checks. showBuyExtra then puts in the data and refreshes the whole
 * list.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;

public final class BuyExtraView extends LinearLayout {

    private Context context;

    private TextView titleText;
    private RecyclerView salePageList;

    private LinearLayoutManager layoutManager;
    private BuyExtraAdapter adapter;
    private BuyExtraComponent component;

    public BuyExtraView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // In the layout editor nothing is inflated, so the child views, the layout manager and the
        // adapter stay null.
        if (!isInEditMode()) {
            inflate(context, R.layout.shoppingcart_buy_extra, this);
            titleText = (TextView) findViewById(R.id.buy_extra_title);
            salePageList = (RecyclerView) findViewById(R.id.buy_extra_sale_page_list);

            salePageList.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // After the normal scroll, the last visible position is reported so the
                    // component can keep the furthest item reached. Positions shown before any
                    // scroll are not reported here.
                    int delta = super.scrollHorizontallyBy(dx, recycler, state);
                    int lastPosition = this.findLastVisibleItemPosition();
                    component.setMaxViewedPosition(lastPosition);
                    return delta;
                }
            };
            salePageList.setLayoutManager(layoutManager);
            salePageList.addItemDecoration(new BuyExtraItemDecoration(context));

            adapter = new BuyExtraAdapter();
            salePageList.setAdapter(adapter);
        }
    }

    public void setBuyExtraComponent(BuyExtraComponent component) {
        this.component = component;
        // The component is also handed to the adapter, which passes it to each item view it
        // creates.
        this.adapter.component = component;
    }

    public void showBuyExtra(BuyExtraData data) {
        titleText.setText(data.getTitle());
        adapter.salePages = data.getSalePageList();
        // A full refresh is used because the whole list reference is replaced.
        adapter.notifyDataSetChanged();
    }

    TextView getTitle() {
        return titleText;
    }

    RecyclerView getSalePageList() {
        return salePageList;
    }
}
