/*
 * Binds one basket sale page row: it loads the image, shows the formatted price, the quantity text
 * and the SKU property, and wires the delete button. Views are looked up once in the constructor,
 * and bind fills them for each item.
 */
package com.torlanix.module.promotion.ui.basket.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;

public final class BasketItemViewHolder extends BaseViewHolder {

    private ImageView picture;

    private ImageView delete;

    private TextView price;

    private TextView quantity;

    private TextView skuProperty;

    BasketLayout.BasketItemClickListener listener;

    public BasketItemViewHolder(View view, BasketLayout.BasketItemClickListener listener) {
        super(view);
        this.listener = listener;

        picture = this.itemView.findViewById(R.id.basket_list_item_pic);
        delete = this.itemView.findViewById(R.id.basket_list_item_delete);
        price = this.itemView.findViewById(R.id.basket_list_item_price);
        quantity = this.itemView.findViewById(R.id.basket_list_item_number);
        skuProperty = this.itemView.findViewById(R.id.list_item_sku);

        // The price colour is set once here, so bind never resets it.
        this.price.setTextColor(view.getResources().getColor(R.color.cms_color_regularRed));
    }

    @Override
    public final void bind(Object obj) {
        // bind expects a BasicBasketSalePageList, and any other object throws here.
        BasicBasketSalePageList item = (BasicBasketSalePageList) obj;
        // image URL comes without a scheme
        ImageLoader.getInstance(this.itemView.getContext()).load("https:" + item.getSalePageImageUrl(), this.picture);
        // The formatter is built from the item's price, with the currency symbol turned on before
        // toString.
        PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(item.getPrice());
        formatter.showSymbol = true;
        this.price.setText(formatter.toString());
        this.quantity.setText(
                this.itemView.getContext().getString(R.string.promotion_basket_item_quantity, String.valueOf((item).getQty())));
        this.skuProperty.setText((item).getSkuProperty());
        // Each bind replaces the click listener, so a recycled holder always deletes its current
        // item.
        this.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null, or the click throws. The position is read at
                // click time, so it follows moves, and it is NO_POSITION (-1) if the holder is
                // detached.
                listener.onItemRemoved(item.getSalePageId(), item.getSaleProductSKUId(), getAdapterPosition());

            }
        });
    }
}
