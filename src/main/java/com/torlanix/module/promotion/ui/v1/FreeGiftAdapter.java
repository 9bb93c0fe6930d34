/*
 * Feeds a list view of free gifts. The constructor sorts the given list in place by ascending
 * TotalPrice and keeps that same list. getView inflates or recycles one grid cell per position,
 * then binds the image, the formatted total price and the sold-out masks through a cached view
 * holder. The list is read on every count, item, id and view call, so later changes to it appear
 * on the next refresh.
 */
package com.torlanix.module.promotion.ui.v1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.promotion.FreeGift;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FreeGiftAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<FreeGift> gifts;

    public FreeGiftAdapter(Context context, ArrayList<FreeGift> gifts) {
        this.context = context;

        // sort gifts
        Collections.sort(gifts, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                BigDecimal lhsTotalPrice = ((FreeGift) lhs).TotalPrice;
                BigDecimal rhsTotalPrice = ((FreeGift) rhs).TotalPrice;
                // BigDecimal.compareTo ignores scale, so 10.0 and 10.00 count as equal and keep
                // their relative order under the stable sort.
                return lhsTotalPrice.compareTo(rhsTotalPrice);
            }
        });
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        FreeGift freeGift = gifts.get(position);
        return freeGift.Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeGiftAdapter.FreeGiftViewHolder holder = null;
        // Only a fresh view is inflated and has its children looked up; a recycled view brings its
        // holder back through the tag set below.
        if (convertView == null)
        {
            holder = new FreeGiftAdapter.FreeGiftViewHolder();

            // create view
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.promotion_detail_freegift_header_grid_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.promotion_detail_freegift_header_grid_title);
            holder.image = (ImageView) convertView.findViewById(R.id.promotion_detail_freegift_header_grid_img);
            holder.mask = (TextView) convertView.findViewById(R.id.promotion_detail_freegift_header_grid_mask);
            holder.soldOutMask = convertView.findViewById(R.id.promote_detail_sold_out_mask_view);

            // attach view
            convertView.setId(gifts.get(position).SalePageId);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FreeGiftAdapter.FreeGiftViewHolder) convertView.getTag();
        }

        // bind model
        FreeGift freeGift = gifts.get(position);
        ImageLoader.getInstance(context)
                .displayImage("https:" + freeGift.PicUrl, holder.image);
        PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(freeGift.TotalPrice);
        // The symbol flag must be set before toString so that the price text placed into the title
        // carries it.
        priceFormatter.showSymbol = true;
        holder.title.setText(
                context.getString(R.string.gift_total_price,
                        priceFormatter.toString()
                )
        );
        // Both branches set both masks because a recycled cell may still show the visibility left
        // by the gift it held before.
        if (freeGift.IsSoldOut)
        {
            holder.mask.setVisibility(View.VISIBLE);
            holder.soldOutMask.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mask.setVisibility(View.GONE);
            holder.soldOutMask.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class FreeGiftViewHolder {
        TextView title;

        ImageView image;

        TextView mask;

        View soldOutMask;
    }


}
