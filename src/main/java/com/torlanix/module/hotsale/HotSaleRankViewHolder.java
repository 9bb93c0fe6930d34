/*
 * Binds one row of the hot-sale ranking. bind casts the item to HotSaleProductInfoAdapter, loads
 * its picture, and passes the adapter and two tracking labels to the shared title-and-price
 * layout. It then shows the 1-based rank, with a badge image for first place only. The constructor
 * looks up the child views once and sets 1 dp elevation and 12 dp padding on the info layout.
 */
package com.torlanix.module.hotsale;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.base.views.productinfo.ProductInfoTitleAndPriceLayout;

public class HotSaleRankViewHolder extends BaseViewHolder {

    private ImageView itemImage;
    private ImageView rankImage;
    private TextView rankText;
    private ProductInfoTitleAndPriceLayout infoLayout;

    public HotSaleRankViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        itemImage = (ImageView) itemView.findViewById(R.id.hot_sale_rank_item_img);
        rankImage = (ImageView) itemView.findViewById(R.id.hot_sale_rank_img);
        rankText = (TextView) itemView.findViewById(R.id.hot_sale_item_ranking);
        infoLayout = (ProductInfoTitleAndPriceLayout) itemView.findViewById(R.id.hot_sale_rank_info_layout);
        infoLayout.setLayoutPaddingByDp(12);
    }

    @Override
    public final void bind(Object obj, int position) {
        // Any other item type throws ClassCastException here.
        HotSaleProductInfoAdapter productInfoAdapter = (HotSaleProductInfoAdapter) obj;
        // The stored picture URL is treated as scheme-relative and gets https: in front of it.
        ImageLoader.with(itemView.getContext()).load("https:" + productInfoAdapter.product.getPicUrl(), itemImage);
        infoLayout.setData(productInfoAdapter);
        infoLayout.setFrom(itemView.getResources().getString(R.string.ga_data_category_favorite_hot_sale));
        infoLayout.setViewType(itemView.getResources().getString(R.string.fa_sale_page_category));

        // The position is zero-based, so position 0 shows rank 1.
        int ranking = position + 1;
        rankText.setText(String.valueOf(ranking));
        if (ranking == 1) {
            rankImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so row layouts stay the same
            // with or without it.
            rankImage.setVisibility(View.INVISIBLE);
        }
        // Ranks of 100 and above, meaning position 99 onward, have three digits and use 24 dp text
        // instead of 30 dp.
        if (ranking > 99) {
            rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        } else {
            rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
        }

    }
}
