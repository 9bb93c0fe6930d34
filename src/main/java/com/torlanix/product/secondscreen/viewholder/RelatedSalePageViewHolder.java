/*
 * Binds one related best seller to its picture, title and price views. The four views are looked
 * up once per holder and reused on every bind. Prices are laid out by PriceTextViews from the
 * current price and the suggested price.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.RelatedSalePageModel;

/**
 * A related best seller: picture, title and prices; a tap opens its page.
 */
public class RelatedSalePageViewHolder extends BaseViewHolder<RelatedSalePageModel> {

    private final ImageView image;
    private final TextView title;
    private final TextView price;
    private final TextView suggestPrice;

    public RelatedSalePageViewHolder(View itemView) {
        super(itemView);
        // The item layout must contain all four of these IDs, or the fields are null and bind
        // fails.
        image = itemView.findViewById(R.id.viewholder_product_related_image);
        title = itemView.findViewById(R.id.viewholder_product_related_title);
        price = itemView.findViewById(R.id.viewholder_product_related_price);
        suggestPrice = itemView.findViewById(R.id.viewholder_product_related_suggest_price);
    }

    @Override
    public void bind(RelatedSalePageModel item, int position) {
        // PicUrl is loaded as given, without the prefix and suffix that the first screen's pager
        // adds.
        ImageLoader.getInstance().load(item.salePage.PicUrl, image);
        title.setText(item.salePage.Title);
        new PriceTextViews(price, suggestPrice).setPrice(item.salePage.Price, item.salePage.SuggestPrice);
    }
}
