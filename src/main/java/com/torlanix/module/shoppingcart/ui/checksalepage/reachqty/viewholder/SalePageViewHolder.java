/*
 * Fills one grid cell from a ReachQtySalePageItem's SalePageShort: the picture through
 * ImageLoader, the title, and the price formatted with its currency symbol. Taps go to the
 * SalePageListener kept from creation.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ReachQtySalePageItem;

/**
 * A product of the promotion: picture, title and price; a tap opens its product page.
 */
public final class SalePageViewHolder extends ReachQtyBaseViewHolder {
    private final ImageView picture;
    private final TextView title;
    private final TextView price;
    private final SalePageListener listener;

    public SalePageViewHolder(View itemView, SalePageListener listener) {
        super(itemView);
        this.listener = listener;
        // These ids match the ones ReachQtySalePageAdapter reads from the same layout.
        picture = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_pic);
        title = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_title);
        price = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_price);
    }

    @Override
    public void bind(Object obj) {
        // obj must be a ReachQtySalePageItem, or the cast fails.
        final SalePageShort salePage = ((ReachQtySalePageItem) obj).salePage;
        ImageLoader.getInstance(itemView.getContext()).load(salePage.PicUrl, picture);
        title.setText(salePage.Title);
        PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(salePage.Price);
        // This is set before toString, so the formatted text includes the symbol.
        formatter.showSymbol = true;
        price.setText(formatter.toString());
        // The click listener is replaced on each bind, so a recycled cell opens the product it now
        // shows.
        itemView.setOnClickListener(v -> listener.onSalePageClick(salePage));
    }

    /**
     * Of the three methods, only onSalePageClick is called in this class.
     */
    public interface SalePageListener {
        void onSalePageClick(SalePageShort salePage);

        void onRefreshShoppingCart();

        void onReload();
    }
}
