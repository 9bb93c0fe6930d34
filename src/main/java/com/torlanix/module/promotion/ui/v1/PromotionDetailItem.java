/*
 * Models each row of a promotion detail list shown in a RecyclerView grid: every subclass reports
 * an integer view type and a span width of 1 or 2, and binds itself into a holder. The adapter has
 * to create the PromotionViewHolders class that matches each view type, because every
 * bindViewHolder casts its holder without checking. Header rows (types 1 and 2) read title,
 * period, rules or notes from the PromotionDetail passed to bind. Section titles, footers and
 * product cells mostly use data given to their constructors. Product cells layer margins and a
 * compact or standard style on top of SalePageItem's shared cart binding.
 */
package com.torlanix.module.promotion.ui.v1;

import com.torlanix.R;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.utils.RichTextBuilder;
import com.torlanix.base.utils.RichTextItem;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.display.ThemeColorHelper;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.PromotionDetailNote;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.type.LinkType;
import com.torlanix.module.promotion.ui.view.PromotionDetailFreeGiftHeader;
import com.torlanix.module.promotion.ui.view.PromotionDetailHeader;
import com.torlanix.module.promotion.ui.view.PromotionItemView;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.ArrayList;

public abstract class PromotionDetailItem {

    /**
     * Both margins are computed once, when the class loads, from the application's display
     * metrics, so AppInitializer.application must already be set before any row class is first
     * touched, or this static initializer fails. The product cell subclasses use the large value
     * on one side and at the bottom, and the small value on the other side.
     */
    static int marginLarge = DisplayUtils.dpToPx(8.0F, AppInitializer.application.getResources().getDisplayMetrics());
    static int marginSmall = DisplayUtils.dpToPx(5.0F, AppInitializer.application.getResources().getDisplayMetrics());

    /**
     * The numbers in use are 1 for the promotion header, 2 for the free gift header, 3 for product
     * cells, 4 for section titles, 5 for space and 6 for footer links; rows that share a number
     * must bind into the same holder class.
     */
    public abstract int getViewType();

    /**
     * Full-width rows return 2; SpaceItem and every product cell return 1.
     */
    public abstract int getSpanSize();

    /**
     * Takes one span and binds nothing, so its view stays exactly as the adapter inflated it.
     */
    public static final class SpaceItem extends PromotionDetailItem {

        @Override
        public int getViewType() {
            return 5;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
        }

        @Override
        public int getSpanSize() {
            return 1;
        }
    }

    public static final class PromotionDetailHeaderItem extends PromotionDetailItem {

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            // The cast throws ClassCastException unless the adapter built a HeaderViewHolder for
            // view type 1.
            PromotionDetailHeader header = ((PromotionViewHolders.HeaderViewHolder) viewHolder).header;
            Promotion promotion = item.PromotionDetail;
            TextView titleView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_title);
            titleView.setText(promotion.Title);
            titleView.setTextColor(StyleColors.getPrimaryColor());
            TextView detailView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_detail);
            // The period is formatted only when both start and end are present; otherwise it is
            // empty. getTime() must return a numeric string, because Long.parseLong throws
            // NumberFormatException on anything else.
            String period = promotion.StartTime != null && promotion.EndTime != null
                    ? DateRangeFormatter.format(Long.parseLong(promotion.StartTime.getTime()),
                    Long.parseLong(promotion.EndTime.getTime())).toString() : "";
            // With no period the text becomes "\n" followed by Detail, so the detail still starts
            // on the second line.
            detailView.setText(new StringBuilder(period).append("\n").append(promotion.Detail).toString());
            boolean isReachQtyFixedPrice = PromotionTypeHelper.isReachQtyFixedPrice(
                    item.PromotionDetail.PromotionConditionType,
                    item.PromotionDetail.PromotionConditionDiscountType);
            LinearLayout rulesContainer = (LinearLayout) header.getView()
                    .findViewById(R.id.promote_activity_detail_rules_container);
            // Holders are recycled, so the old rule lines are cleared first; without this a rebind
            // would append a second copy of every rule.
            rulesContainer.removeAllViews();
            // Rules must not be null; an empty array adds no rule lines. For example, two rules on
            // a fixed-price promotion give three children: two red rules and then the circular
            // count line.
            for (int i = 0; i < promotion.Rules.length; i++) {
                TextView ruleView = new TextView(header.getContext());
                // Both branches use the same dotted text; only the style differs, and it is red
                // when the promotion is of the reach-quantity fixed-price type.
                if (isReachQtyFixedPrice) {
                    ruleView.setText(header.getContext().getString(R.string.product_salepage_startwith_dot,
                            promotion.Rules[i]));
                    ruleView.setTextAppearance(header.getContext(),
                            R.style.PromoteActivityDetailTitle_Description_Red);
                } else {
                    ruleView.setText(header.getContext().getString(R.string.product_salepage_startwith_dot,
                            promotion.Rules[i]));
                    ruleView.setTextAppearance(header.getContext(),
                            R.style.PromoteActivityDetailTitle_Description);
                }
                rulesContainer.addView(ruleView);
            }
            // fixed-price promotions get an extra line about the circular count
            if (isReachQtyFixedPrice) {
                TextView ruleView = new TextView(header.getContext());
                ruleView.setText(header.getContext()
                        .getString(R.string.product_salepage_startwith_dot,
                        header.getContext().getString(R.string.select_coupon_circular_count)));
                // Unlike the rules above, this extra line always uses the plain description style.
                ruleView.setTextAppearance(header.getContext(),
                        R.style.PromoteActivityDetailTitle_Description);
                rulesContainer.addView(ruleView);
            }
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    public static final class FreeGiftDetailItem extends PromotionDetailItem {

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, final PromotionDetail item) {
            // The cast requires a FreeGiftHeaderViewHolder, and the variable is final so the click
            // listener below can reach it.
            final PromotionDetailFreeGiftHeader header =
                    ((PromotionViewHolders.FreeGiftHeaderViewHolder) viewHolder).header;
            Promotion promotion = item.PromotionDetail;
            TextView titleView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_title);
            titleView.setText(promotion.Title);
            titleView.setTextColor(StyleColors.getPrimaryColor());
            TextView detailView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_detail);
            TorlanixDate startTime = promotion.StartTime;
            CharSequence notesText = "";
            // Built exactly as in PromotionDetailHeaderItem: empty when either time is missing,
            // and parseLong fails on non-numeric times.
            String period = startTime != null && promotion.EndTime != null
                    ? DateRangeFormatter.format(Long.parseLong(promotion.StartTime.getTime()),
                    Long.parseLong(promotion.EndTime.getTime())).toString() : "";
            detailView.setText(new StringBuilder(period).append("\n").append(promotion.Detail).toString());
            TextView rulesView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_rules);
            ArrayList<PromotionDetailNote> notes = item.PromotionDetail.NoteList;
            // With a null NoteList, notesText stays empty and the setText below still runs,
            // clearing any notes left from a previous bind of a recycled holder.
            if (notes != null) {
                ArrayList<RichTextItem> richTextItems = new ArrayList<>();
                for (PromotionDetailNote note : notes) {
                    // only valid color strings are applied to the note
                    Integer color = null;
                    if (StyleColors.isHexColor(note.getColor())) {
                        color = Color.parseColor(note.getColor());
                    }
                    // Each note becomes exactly one rich text item in list order, carrying its
                    // text, its parsed color or null, and true as the third argument.
                    richTextItems.add(new RichTextItem(note.getText(), color, true));
                }
                new RichTextBuilder();
                // The whole note list is merged into one CharSequence, with the cms_color_black
                // resource and the display metrics handed to the builder alongside the items.
                notesText = RichTextBuilder.build(richTextItems,
                        header.getResources().getColor(R.color.cms_color_black),
                        header.getResources().getDisplayMetrics());
            }
            rulesView.setText(notesText);
            GridView freeGiftGrid = (GridView) header.findViewById(R.id.promotion_detail_freegift_header_grid);
            // A new FreeGiftAdapter is attached on every bind, so the grid always shows the
            // FreeGifts of the PromotionDetail passed to this call.
            freeGiftGrid.setAdapter(new FreeGiftAdapter(header.getContext(),
                    item.PromotionDetail.FreeGifts));
            // The listener captures the final item from this bind and forwards it with the tapped
            // grid position to the header view, which handles the click.
            freeGiftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    header.onFreeGiftItemClick(item, position);
                }
            });
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    public static final class FreeGiftTitleItem extends PromotionDetailItem {

        int index = 0;
        ArrayList<SalePageShort> salePages;

        FreeGiftTitleItem(int index, ArrayList<SalePageShort> salePages) {
            this.salePages = salePages;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            PromotionViewHolders.SectionHeaderViewHolder holder = (PromotionViewHolders.SectionHeaderViewHolder)
                    viewHolder;
            // Both title row classes share view type 4 and so share recycled holders; each one
            // sets the divider explicitly, with this one showing it and ProductsTitleItem hiding
            // it.
            holder.sectionHeader.topDivider.setVisibility(View.VISIBLE);
            holder.sectionHeader.setTitle(AppInitializer.application.getResources()
                    .getString(R.string.promotion_header_freegift_target));
            holder.sectionHeader.setBackgroundColor(AppInitializer.application.getResources().getColor
                    (R.color.promote_freegift_target_product_bg));
            // After binding, the holder's listener is told which item is now shown and at what
            // adapter position.
            holder.itemListener.onItemView(this, holder.getAdapterPosition());
        }

        @Override
        public int getViewType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    /**
     * A "more" footer row: on tap it reports its stored index and sale page list through
     * onFreeGiftClick.
     */
    public static final class MoreTargetItem extends PromotionDetailItem {

        int index = 0;
        ArrayList<SalePageShort> salePages;

        public MoreTargetItem(int index, ArrayList<SalePageShort> salePages) {
            this.index = index;
            this.salePages = salePages;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            final PromotionViewHolders.FooterViewHolder holder =
                    (PromotionViewHolders.FooterViewHolder) viewHolder;
            holder.titleView.setText(AppInitializer.application.getResources()
                    .getString(R.string.promotion_more_target));
            holder.titleView.setBackgroundColor(StyleColors.getBodyBackgroundColor());
            holder.titleView.setTextColor(AppInitializer.application.getResources()
                    .getColor(R.color.font_common_morelink));
            holder.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // attached after binding is still used, and a tap while it is null does
                    // nothing.
                    if (holder.listener != null) {
                        holder.listener.onFreeGiftClick(index, salePages);
                    }
                }
            });
        }

        @Override
        public int getViewType() {
            return 6;
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    /**
     * Shares view type 6, the text and the colors with MoreTargetItem, but a tap reports the
     * category id and link type through onSalePageListClick.
     */
    public static final class MoreLinkItem extends PromotionDetailItem {

        String categoryName;
        int categoryId;
        LinkType callback;

        public MoreLinkItem(final String categoryName, final int categoryId, final LinkType callback) {
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.callback = callback;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            final PromotionViewHolders.FooterViewHolder holder =
                    (PromotionViewHolders.FooterViewHolder) viewHolder;
            holder.titleView.setText(AppInitializer.application.getResources()
                    .getString(R.string.promotion_more_target));
            holder.titleView.setBackgroundColor(StyleColors.getBodyBackgroundColor());
            holder.titleView.setTextColor(AppInitializer.application.getResources()
                    .getColor(R.color.font_common_morelink));
            holder.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.listener != null) {
                        holder.listener.onSalePageListClick(categoryId, callback);
                    }
                }
            });
        }

        @Override
        public int getViewType() {
            return 6;
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    public static final class ProductsTitleItem extends PromotionDetailItem {

        int position;
        String title;
        String defaultTitle;
        LinkType callback;

        ProductsTitleItem(final String defaultTitle, final int position, final LinkType callback) {
            this.defaultTitle = defaultTitle;
            this.position = position;
            this.callback = callback;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            PromotionViewHolders.SectionHeaderViewHolder holder =
                    (PromotionViewHolders.SectionHeaderViewHolder) viewHolder;
            // The divider is hidden here because FreeGiftTitleItem may have made it visible on
            // this same recycled holder.
            holder.sectionHeader.topDivider.setVisibility(View.GONE);
            // fixed-price promotions show a generic products title
            if (PromotionTypeHelper.isReachQtyFixedPrice(item.PromotionDetail.PromotionConditionType, item
                    .PromotionDetail.PromotionConditionDiscountType)) {
                // The title field is reassigned on every bind, so it always matches the promotion
                // type of the most recent bind.
                title = AppInitializer.application.getString(R.string.promotion_products);
            } else {
                title = defaultTitle;
            }
            holder.sectionHeader.setTitle(title);
            holder.itemListener.onItemView(this, holder.getAdapterPosition());
        }

        @Override
        public int getViewType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 2;
        }
    }

    /**
     * Shared binding for every product cell: all of them use view type 3, an
     * AddShoppingCartViewHolder and a span of 1.
     */
    public static abstract class SalePageItem extends PromotionDetailItem {

        SalePageShort salePage;
        boolean useCartButton;
        int position;

        SalePageItem(SalePageShort salePage, boolean showAdd, int position) {
            this.salePage = salePage;
            this.useCartButton = showAdd;
            this.position = position;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            PromotionViewHolders.AddShoppingCartViewHolder holder =
                    (PromotionViewHolders.AddShoppingCartViewHolder) viewHolder;
            holder.addCartView.setData(this.salePage);
            // showAdd from the constructor chooses the Primary cart button mode; otherwise the
            // Normal mode is set, so a recycled holder never keeps the previous cell's mode.
            if (useCartButton) {
                holder.addCartView.setAddShoppingCartBtnMode(new AddShoppingCartButton.Mode.Primary());
            } else {
                holder.addCartView.setAddShoppingCartBtnMode(new AddShoppingCartButton.Mode.Normal());
            }
            holder.itemListener.onItemView(this, holder.getAdapterPosition());
        }

        @Override
        public int getViewType() {
            return 3;
        }

        /**
         * Declared final, so no product cell subclass can take more than one span.
         */
        @Override
        public final int getSpanSize() {
            return 1;
        }
    }

    /**
     * Extends the compact cell, so a bind runs SalePageItem, then the compact margins and style,
     * and then this class's own margins and style.
     */
    public static final class SalePageStandardItem extends SalePageCompactItem {

        SalePageStandardItem(SalePageShort salePage, boolean showAdd, int position) {
            super(salePage, showAdd, position);
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            // The super call runs first, so the standard style set below is applied after the
            // compact style.
            super.bindViewHolder(viewHolder, item);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Left is large, top is 0, right is small, bottom is large, matching
            // SalePageCompactItem's margins.
            relativeLayoutParams.setMargins(marginLarge, 0, marginSmall, marginLarge);
            viewHolder.itemView.setLayoutParams(relativeLayoutParams);

            if (viewHolder.itemView instanceof PromotionItemView) {
                PromotionItemView promotionItemView = (PromotionItemView) viewHolder.itemView;
                promotionItemView.setStandardStyle();
            }
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Standard counterpart of SalePageCompactMirrorItem, with the same bind order: shared cart
     * binding, mirrored compact margins and style, then its own layout and standard style.
     */
    public static final class SalePageStandardMirrorItem extends SalePageCompactMirrorItem {

        SalePageStandardMirrorItem(SalePageShort salePage, boolean showAdd, int position) {
            super(salePage, showAdd, position);
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            super.bindViewHolder(viewHolder, item);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Left is small and right is large, the reverse of SalePageStandardItem; top is 0 and
            // bottom is large.
            relativeLayoutParams.setMargins(marginSmall, 0, marginLarge, marginLarge);
            viewHolder.itemView.setLayoutParams(relativeLayoutParams);

            if (viewHolder.itemView instanceof PromotionItemView) {
                PromotionItemView promotionItemView = (PromotionItemView) viewHolder.itemView;
                promotionItemView.setStandardStyle();
            }
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    public static class SalePageCompactItem extends SalePageItem {

        SalePageCompactItem(SalePageShort data, boolean showAdd, int position) {
            super(data, showAdd, position);
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            super.bindViewHolder(viewHolder, item);
            // New layout params are built on every bind, so margins from an earlier bind of the
            // recycled view are replaced.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.setMargins(marginLarge, 0, marginSmall, marginLarge);
            viewHolder.itemView.setLayoutParams(relativeLayoutParams);
            // The style is applied only when the holder's view is a PromotionItemView; otherwise
            // only the margins change.
            if (viewHolder.itemView instanceof PromotionItemView) {
                PromotionItemView promotionItemView = (PromotionItemView) viewHolder.itemView;
                promotionItemView.setCompactStyle();
            }
        }
    }

    public static class SalePageCompactMirrorItem extends SalePageItem {

        SalePageCompactMirrorItem(SalePageShort data, boolean showAdd, int position) {
            super(data, showAdd, position);
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item) {
            super.bindViewHolder(viewHolder, item);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Mirrors SalePageCompactItem by swapping the horizontal margins: left small, right
            // large, and bottom large.
            relativeLayoutParams.setMargins(marginSmall, 0, marginLarge, marginLarge);
            viewHolder.itemView.setLayoutParams(relativeLayoutParams);

            if (viewHolder.itemView instanceof PromotionItemView) {
                PromotionItemView promotionItemView = (PromotionItemView) viewHolder.itemView;
                promotionItemView.setCompactStyle();
            }
        }

    }

    /**
     * Called by the adapter with a holder it created for getViewType(); a mismatched holder makes
     * the subclass cast throw. The PromotionDetail is shared by all rows of the list.
     */
    abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, PromotionDetail item);
}
