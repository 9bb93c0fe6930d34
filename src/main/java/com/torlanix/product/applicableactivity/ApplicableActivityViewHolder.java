/*
 * Fills one row of the applicable-activity list: the title, a type tag, and for gift activities a
 * thumbnail or a sold-out note. bind accepts either a bare detail model or a first-screen item
 * that wraps one, so both lists can share this holder. For a gift it chooses among three layouts
 * by stock and picture; for anything else it hides both gift views.
 */
package com.torlanix.product.applicableactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.firstscreen.item.ProductApplicableActivityItem;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.ui.ProductSmallTagView;

public class ApplicableActivityViewHolder extends BaseViewHolder {

    private TextView nameText;
    private ProductSmallTagView tagView;
    private ImageView thumbnailView;
    private TextView soldOutText;

    /**
     * Rows are recycled, so every path sets both soldOutText and thumbnailView visibility, so none
     * keeps a previous row's state.
     */
    @Override
    public void bind(Object data, int position) {
        // The first screen's rows hold the model in a ProductApplicableActivityItem.
        ProductApplicableActivityDetailModel dataModel = data instanceof ProductApplicableActivityItem
                ? ((ProductApplicableActivityItem) data).model : (ProductApplicableActivityDetailModel) data;

        nameText.setText(PriceFormatHelper.formatText(dataModel.title));
        tagView.setText(dataModel.typeLabel);
        boolean isGift = dataModel.type == ProductApplicableActivityDetailModel.ApplicableActivityType.Gift;

        // 不是贈品就隱藏
        if (!isGift) {
            soldOutText.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
            return;
        }
        boolean hasPicUrl = dataModel.hasPicUrl();
        // Any non-zero quantity counts as available, negative values included.
        boolean isGiftItemAvailable = dataModel.sellingQty != 0;
        // 沒貨就秀 "贈完為止"
        if (!isGiftItemAvailable) {
            soldOutText.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the thumbnail's space so the layout does not shift; for example, a
            // gift with sellingQty 0 and a picture shows only the sold-out text.
            thumbnailView.setVisibility(View.INVISIBLE);
        } else if (hasPicUrl) {
            String picUrl = dataModel.picUrl;
            soldOutText.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            // Reached only for an in-stock gift that has a picture URL.
            ImageLoader.getInstance(itemView.getContext()).load(picUrl, thumbnailView);
        } else {
            soldOutText.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the four child views once; bind relies on all of them being present in the row
     * layout.
     */
    public ApplicableActivityViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.tv_product_activity_viewholder_event_tag);
        nameText = itemView.findViewById(R.id.tv_product_activity_viewholder_event_name);
        thumbnailView = itemView.findViewById(R.id.iv_product_activity_viewholder_gift_thumbnail);
        soldOutText = itemView.findViewById(R.id.tv_product_activity_viewholder_gift_soldout);
    }
}
