/*
 * Holds the three row holders used by SalePageCategoryAdapter, each of which fills its view in
 * bind. CountViewHolder builds a two-colored sentence around a result count. HeadViewHolder loads
 * a banner image, and on click it logs analytics and posts an event. ItemViewHolder binds a
 * product card and forwards clicks with the row's current adapter position. The count and header
 * holders ignore data of any other type, leaving the row as it was.
 */
package com.torlanix.category.newcategory;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.views.productinfo.IProductInfoImageList;
import com.torlanix.category.SalePageListItemWrapper;
import com.torlanix.category.productcardcomponent.ProductCardComponentView;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.helper.ButtonStyler;

import java.util.Arrays;
import java.util.List;

@Deprecated
@SuppressWarnings({"WeakerAccess", "unused" })
public abstract class SalePageViewHolder extends RecyclerView.ViewHolder implements SalePageItemClickListener {
    public SalePageViewHolder(View itemView) {
        super(itemView);
    }

    public static final class CountViewHolder extends SalePageViewHolder {
        /**
         * Found once in the constructor and reused on every bind.
         */
        TextView titleView;

        public CountViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.salepage_list_count_title);
        }

        @Override
        public final void bind(SalePageShort salePageShort, int position) {
            if (salePageShort instanceof SalePageCategoryAdapter.CountSalePageShort) {
                int count = ((SalePageCategoryAdapter.CountSalePageShort) salePageShort).count;
                Resources resources = TorlaNixApp.appContext.getResources();
                // The two fixed phrases share one color and the number gets another. They are
                // joined as head, count, end, so a count of 12 reads as the head phrase, then 12,
                // then the end phrase.
                SpannableString s1 = new SpannableString(resources.getString(R.string.search_salepage_count_head));
                SpannableString s2 = new SpannableString(resources.getString(R.string.search_salepage_count_end));
                SpannableString s3 = new SpannableString(String.valueOf(count));
                s1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s3.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5353")), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(TextUtils.concat(s1, s3, s2));
            }
        }
    }

    public static final class HeadViewHolder extends SalePageViewHolder {
        private ImageView imageView;

        private SalePageCategoryAdapter.HeadSalePageShort headData;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.pic);
            // Sets a static flag on ButtonStyler, which is shared by every row and stays set after
            // this holder goes away.
            ButtonStyler.headerStyleEnabled = true;
            itemView.setOnClickListener(this::onHeaderClick);
        }

        /**
         * Depends on bind having stored headData, and the event carries that header's layout
         * template to EventBus subscribers.
         */
        private void onHeaderClick(View view) {

            AnalyticsTracker.logResultWay(
                    view.getContext().getString(R.string.fa_sale_page_category),
                    view.getContext().getString(R.string.fa_category_banner), (Integer) null, (String) null);

            de.greenrobot.event.EventBus.getDefault().post(new SalePageHeadClickEvent(headData.layoutTemplate));
        }

        @Override
        public void bind(SalePageShort salePageShort, int position) {
            if (salePageShort instanceof SalePageCategoryAdapter.HeadSalePageShort) {
                SalePageCategoryAdapter.HeadSalePageShort headSalePage = (SalePageCategoryAdapter.HeadSalePageShort) salePageShort;
                headData = headSalePage;
                imageView.setVisibility(View.VISIBLE);
                // PicUrl is given a scheme by prefixing https:, so a value starting with two
                // slashes becomes a full https address.
                String imagUrl = "https:" + salePageShort.PicUrl;
                ImageLoader.with(this.itemView.getContext()).load(imagUrl, imageView);
            }
        }
    }

    public static final class ItemViewHolder extends SalePageViewHolder {

        /**
         * Item from the last bind. It stays null until then, so clicks before binding are dropped.
         */
        SalePageShort salePage;
        ProductCardComponentView card;

        SalePageCategoryAdapter.OnSalePageClickListener clickListener;

        String categoryName;

        String categoryTag;

        public ItemViewHolder(View itemView, SalePageCategoryAdapter.OnSalePageClickListener clickListener, String categoryName, String categoryTag) {
            super(itemView);

            // The row view must be a ProductCardComponentView, or this cast throws
            // ClassCastException.
            this.card = (ProductCardComponentView) itemView;

            this.clickListener = clickListener;

            itemView.setOnClickListener(this::onItemClick);

            this.categoryName = categoryName;
            this.categoryTag = categoryTag;
        }

        private void onItemClick(View view) {
            if (this.clickListener != null && this.salePage != null) {
                // getAdapterPosition is read at click time, so it reflects moves since bind and is
                // -1 (NO_POSITION) if the row has been removed.
                this.clickListener.onSalePageClick(this.salePage, getAdapterPosition());
            }
        }

        @Override
        public void bind(SalePageShort salePage, int position) {
            this.salePage = salePage;
            // Styling uses the bind position, which may differ from the position later reported on
            // click.
            ButtonStyler.styleButton(itemView, position);

            // A new wrapper is made on every bind and shared by the card's bind, sold-out and
            // picture calls.
            SalePageListItemWrapper wrapper = new SalePageListItemWrapper(this.salePage);


            this.card.bind(wrapper, categoryName, categoryTag);
            this.card.setSoldOut(wrapper);

            // Views that show an image list get every picture and the id as text. Other views, and
            // items without PicList, show one picture through setPic.
            if (itemView instanceof IProductInfoImageList && salePage.PicList != null) {
                List imageList = Arrays.asList(salePage.PicList);
                ((IProductInfoImageList) itemView).setImageUrls(imageList);
                ((IProductInfoImageList) itemView).setSalePageId(String.valueOf(salePage.SalePageId));
            } else {
                this.card.setPic(wrapper);
            }
        }
    }
}
