/*
 * Holds one trace row's views and fills them from a ProductItem in bind. Clicks on the row and on
 * the delete button, plus add-to-cart start, end and error events, go to the ItemActionListener
 * passed in. TraceAdapter maps that listener onto the fragment. itemContainer is the inner view
 * that TraceSwipeCallback moves during a swipe.
 */
package com.torlanix.ad;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.views.productinfo.ProductInfoSoldOutView;
import com.torlanix.data.entity.favorite.ProductItem;
import com.torlanix.ui.AddShoppingCartButton;

public final class TraceViewHolder extends RecyclerView.ViewHolder {

    final View itemContainer;

    private final ImageView picImage;
    private final ProductInfoSoldOutView soldOutView;
    private final TextView titleText;
    private final ImageView deleteButton;
    private final AddShoppingCartButton addToCartButton;
    private final TextView priceText;
    private final TextView suggestPriceText;
    private ItemActionListener adapter;

    public TraceViewHolder(@NonNull View itemView, ItemActionListener adapter) {
        super(itemView);
        this.adapter = adapter;

        itemContainer = itemView.findViewById(R.id.trace_salepage_list_item);
        // ViewCompat takes the elevation in pixels, so this lifts itemContainer by one pixel.
        ViewCompat.setElevation(itemContainer, 1);

        picImage = itemView.findViewById(R.id.trace_normal_item_pic);
        soldOutView = itemView.findViewById(R.id.trace_normal_item_soldout);
        titleText = itemView.findViewById(R.id.trace_title);
        deleteButton = itemView.findViewById(R.id.trace_delete);
        addToCartButton = itemView.findViewById(R.id.trace_addshoppingcart);
        priceText = itemView.findViewById(R.id.trace_info_price);
        suggestPriceText = itemView.findViewById(R.id.trace_info_suggest_price);
        priceText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(itemView.getResources().getColor(R.color.font_price)));
        suggestPriceText.setTextColor(CmsColorHelper.getInstance().getBlack40Color(-6710887));
    }

    private void onItemClicked(ProductItem item, View view) {
        adapter.onItemClick(item, getAdapterPosition());
    }

    private void onDeleteClicked(ProductItem item, View view) {
        // A click during a removal animation can find the holder without a position. Such clicks
        // are dropped, so onDeleteClick never receives NO_POSITION.
        final int adapterPosition = getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            adapter.onDeleteClick(item, adapterPosition);
        }
    }

    public final void bind(ProductItem item) {

        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the item for this bind.
        itemView.setOnClickListener((view -> onItemClicked(item, view)));
        addToCartButton.setSalePageId(item.id);
        // Only a scheme is prepended, so imageUrl must begin with two slashes to form a valid
        // https URL.
        final String picUrl = "https:" + item.imageUrl;
        ImageLoader.with(itemView.getContext())
                .load(picUrl, picImage);

        titleText.setText(item.title);
        PriceTextViews priceTextViews = new PriceTextViews(priceText, suggestPriceText);
        priceTextViews.setPrice(item.price, item.originalPrice);
        // OR-ing the flag keeps the other paint flags and leaves the strike-through unchanged on
        // later binds.
        suggestPriceText.setPaintFlags(suggestPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        deleteButton.setOnClickListener((view -> onDeleteClicked(item, view)));
        addToCartButton.setMode(new AddShoppingCartButton.Mode.Normal());
        // Cart events pass straight through. TraceAdapter turns start and end into the fragment's
        // progress dialog and ignores errors.
        addToCartButton.setonAddShoppingCartListener(new AddShoppingCartButton.AddToCartListener() {

            @Override
            public final void onCartAddStart() {
                adapter.onCartAddStart();
            }

            @Override
            public final void onCartAddEnd() {
                adapter.onCartAddEnd();
            }

            @Override
            public final void onCartAddError() {
                adapter.onCartAddError();
            }
        });
    }


    /**
     * Positions are adapter positions read when the event fires, not when bind ran.
     */
    public interface ItemActionListener {

        void onItemClick(ProductItem item, int adapterPosition);

        void onDeleteClick(ProductItem item, int adapterPosition);

        void onCartAddStart();

        void onCartAddEnd();

        void onCartAddError();
    }
}
