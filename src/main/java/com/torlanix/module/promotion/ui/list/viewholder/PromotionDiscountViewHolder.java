/*
 * The full row for a supported promotion. It shows the title, a tag strip, the start-to-end date
 * range and a strip of product thumbnails, and it routes taps back through the adapter's listener.
 * Because holders are recycled, bind rebuilds all content from scratch each time: it clears old
 * thumbnails, rebuilds the tag list and replaces both click listeners, so they capture the current
 * item. It also stamps the time of binding, which the 24-hour tag checks use.
 */
package com.torlanix.module.promotion.ui.list.viewholder;

import com.torlanix.R;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.data.model.promotion.helper.PromotionDiscountUtils;
import com.torlanix.module.promotion.ui.list.PromotionBaseViewHolder;
import com.torlanix.module.promotion.ui.list.PromotionListAdapter;
import com.torlanix.module.promotion.ui.list.discount.DiscountDateRange;
import com.torlanix.module.promotion.ui.list.discount.DiscountItemDateRange;
import com.torlanix.product.firstscreen.ui.ProductTagView;

import java.util.ArrayList;

public final class PromotionDiscountViewHolder extends PromotionBaseViewHolder {
    /**
     * Not null-checked; both click handlers call it directly, so the adapter must supply one.
     */
    PromotionListAdapter.ItemActionListener itemListener;

    private TextView titleView;

    private TextView timeView;

    private LinearLayout imageLayout;

    private RelativeLayout navigateLayout;

    private ProductTagView tagView;

    /**
     * Cached once per holder and used to convert thumbnail sizes from dp to pixels.
     */
    private DisplayMetrics displayMetrics;
    /**
     * This is refreshed on every bind. The 24-hour tag checks compare against the time of binding.
     */
    private long createdTime = System.currentTimeMillis();
    /**
     * May be null; bind only reports the row when it is set.
     */
    private ItemViewCallback itemViewListener;

    public PromotionDiscountViewHolder(View itemView, PromotionListAdapter.ItemActionListener itemListener, ItemViewCallback itemViewListener) {
        super(itemView);
        this.itemListener = itemListener;
        this.itemViewListener = itemViewListener;

        titleView = itemView.findViewById(
                R.id.promotion_discount_item_title);
        timeView = itemView.findViewById(
                R.id.promotion_discount_item_start_end_time);
        imageLayout = itemView.findViewById(
                R.id.promotion_discount_img_layout);
        navigateLayout = itemView.findViewById(
                R.id.promotion_discount_navigate_layout);
        tagView = itemView.findViewById(
                R.id.promotion_discount_tag_view);

        displayMetrics = itemView.getContext().getResources().getDisplayMetrics();
    }

    @Override
    public final void bind(DiscountDateRange item) {
        final DiscountItemDateRange discountItemDateRange = (DiscountItemDateRange) item;

        super.bind(discountItemDateRange);

        createdTime = System.currentTimeMillis();

        // Without this, a recycled row would keep thumbnails from its previous item.
        imageLayout.removeAllViews();

        titleView.setText(discountItemDateRange.item.getName());

        // Tag order is the top label (if non-empty), then the label list, then at most one timing
        // tag.
        ArrayList<String> promotionTagList = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(discountItemDateRange.item.getPromotionTopLabel())) {
            promotionTagList.add(discountItemDateRange.item.getPromotionTopLabel());
        }

        if (discountItemDateRange.item.getPromotionLabelList() != null) {
            for (String tag : discountItemDateRange.item.getPromotionLabelList()) {
                promotionTagList.add(tag);
            }
        }

        long endTime = discountItemDateRange.getEndTime();

        // At most one timing tag is added: ending within 24 hours takes priority, and the
        // start-time check runs only when the end is further away.
        if (PromotionDiscountUtils.isEndTimeLessThan24hours(this.createdTime, endTime)) {
            promotionTagList.add(
                    itemView.getContext().getString(R.string.promotion_discount_coming_to_end_tag));
        } else {
            long startTime = discountItemDateRange.getStartTime();
            if (PromotionDiscountUtils.isStartTimeLessThan24hours(this.createdTime, startTime)) {
                promotionTagList.add(
                        itemView.getContext().getString(R.string.promotion_discount_newest_tag));
            }
        }

        // The tag strip is hidden when there are no tags, rather than shown empty.
        if (promotionTagList.isEmpty()) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setTags(promotionTagList);
        }

        timeView.setText(DateRangeFormatter.format(discountItemDateRange.getStartTime(),
                discountItemDateRange.getEndTime()).toString());

        //product image
        int showImageCount = discountItemDateRange.item.getSalePageList().size();
        // The count comes from the full sale page list: 0 hides the strip, 4 is reduced to 3, and
        // any other count is shown in full. For example, 2 gives 2 thumbnails and 5 gives 5.
        if (showImageCount == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            if (showImageCount == 4) {
                //有 4 張時只顯示 3 張
                showImageCount = 3;
            }
            // Each thumbnail is a 92 x 92 dp square with a 10 dp right margin, sized with this
            // device's metrics.
            for (int i = 0; i < showImageCount; i++) {
                ImageView imageView = new ImageView(itemView.getContext());
                int width = DisplayUtils.dpToPx(92.0F, displayMetrics);
                int height = DisplayUtils.dpToPx(92.0F, displayMetrics);
                int rightMargin = DisplayUtils.dpToPx(10.0F, displayMetrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        width,
                        height);
                layoutParams.rightMargin = rightMargin;

                // The stored image address is expected to lack a scheme, so "https:" is prepended.
                ImageLoader.with(itemView.getContext())
                        .load("https:" + discountItemDateRange.item.getSalePageList().get(i).getSalePageImageUrl(), imageView);
                imageLayout.addView(imageView, layoutParams);
            }
        }

        navigateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemNavigate(discountItemDateRange);
            }
        });

        // Tapping the image strip counts as an item click, and tapping the navigate area counts as
        // navigation.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(discountItemDateRange);
            }
        });

        if (itemViewListener != null) {
            // Reports each bind with the holder's current adapter position, so a row scrolled back
            // into view is reported again.
            itemViewListener.onItemView(discountItemDateRange, getAdapterPosition());
        }
    }

}
