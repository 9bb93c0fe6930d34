/*
 * Displays the shop home's theme rows in a two-span grid. setItems replaces the whole list; each
 * item's type is both its view type and, through getSpanSize, its width, and onCreateViewHolder
 * maps it to one holder class whose bind fills the recycled view. Holders share ThemeViewHolder's
 * helpers for image loading and ratio-based heights and send taps on layout templates through
 * openTemplate, which picks a sale page or a web link; other rows open coupon, promotion, sale
 * page or info module pages through the navigators.
 */
package com.torlanix.shopapp.theme;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.ac.item.CouponPromotionItem;
import com.torlanix.ac.item.InfoModuleItem;
import com.torlanix.ac.item.LayoutListItem;
import com.torlanix.ac.item.LayoutTemplateItem;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.productinfo.ProductInfoData;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.shopapp.theme.item.ThemeItem;
import com.torlanix.shopapp.theme.item.ThemeItem1006;
import com.torlanix.shopapp.theme.item.ThemeItem1009;
import com.torlanix.shopapp.theme.item.ThemeItem1010;
import com.torlanix.shopapp.theme.item.ThemeItem1011;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the theme items of the shop home. The view type is the item's type (1001 to 1012);
 * half-width types take one of the two grid spans.
 */
final class HomeThemeAdapter extends RecyclerView.Adapter<HomeThemeAdapter.ThemeViewHolder> {

    /**
     * Context for each page a tap opens.
     */
    private final Activity activity;
    /**
     * Filled only by setItems.
     */
    private final List<ThemeItem> items = new ArrayList<>();

    HomeThemeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller's list is copied, so later changes to it don't reach the adapter until setItems
     * is called again; the whole grid is then rebound.
     */
    void setItems(List<ThemeItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 1 gives half a row and 2 a full row, so two half-width items such as two 1006 products sit
     * side by side. Any type not listed, unknown ones included, is full width.
     */
    int getSpanSize(int position) {
        switch (items.get(position).getType()) {
            case 1004:
            case 1005:
            case 1006:
            case 1008:
            case 1010:
            case 1011:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1001:
                return new CarouselHolder(inflater.inflate(R.layout.shop_home_theme_carousel, parent, false));
            case 1002:
                return new FlipperHolder(inflater.inflate(R.layout.shop_home_theme_flipper, parent, false));
            case 1005:
                return new TextHolder(inflater.inflate(R.layout.shop_home_theme_text, parent, false));
            // 1006, 1010 and 1011 share ProductHolder, which tells them apart when binding.
            case 1006:
            case 1010:
            case 1011:
                return new ProductHolder(inflater.inflate(R.layout.shop_home_theme_product, parent, false));
            case 1009:
                return new ArticleHolder(inflater.inflate(R.layout.shop_home_theme_article, parent, false));
            case 1012:
                return new MoreHolder(inflater.inflate(R.layout.shop_home_theme_more, parent, false));
            // The default covers the picture types 1003, 1004, 1007 and 1008 and also any unknown
            // type, whose bind then casts its data as a layout template.
            default:
                return new ImageHolder(inflater.inflate(R.layout.shop_home_theme_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * "//host/a.jpg" becomes "https://host/a.jpg"; other URLs stay as they are.
     */
    static String toImageUrl(String url) {
        // A null URL is returned as null; only protocol-relative URLs get the scheme.
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * A template leads to its sale page when it targets one, else to its link.
     */
    void openTemplate(LayoutTemplateData template) {
        // Checks run in order and the first usable one wins: a SalePage target with a numeric id,
        // then the template's own sale page id, then its link. E.g. type "SalePage" with id "123"
        // opens sale page 123; with id "" it falls through to salePageId, and with no link either
        // the tap does nothing.
        LayoutTargetInfo target = template.getTargetInfo();
        if (target != null && "SalePage".equals(target.getTargetType()) && !TextUtils.isEmpty(target.getTargetId())
                && TextUtils.isDigitsOnly(target.getTargetId())) {
            AppSettingsOpener.openSalePage(activity, Integer.parseInt(target.getTargetId()));
        } else if (!TextUtils.isEmpty(template.getSalePageId()) && TextUtils.isDigitsOnly(template.getSalePageId())) {
            AppSettingsOpener.openSalePage(activity, Integer.parseInt(template.getSalePageId()));
        } else if (!TextUtils.isEmpty(template.getLink())) {
            AppSettingsOpener.openWebUrl(activity, template.getLink(), false);
        }
    }

    /**
     * Base of every holder here: bind runs on each rebind of a recycled view, so it must set all
     * view state and click listeners again.
     */
    abstract static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(ThemeItem item);

        /**
         * The placeholder is set first so a recycled view never keeps the previous row's picture
         * while the new one loads or when the URL is empty.
         */
        void loadImage(String url, ImageView imageView) {
            imageView.setImageResource(R.drawable.bg_default);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.with(itemView.getContext()).load(toImageUrl(url), imageView);
            }
        }

        /**
         * Height for an image at the given width with the template's picture ratio; square when
         * the template gives no size.
         */
        static int scaledHeight(int width, int picWidth, int picHeight) {
            if (picWidth <= 0 || picHeight <= 0) {
                return width;
            }
            // Multiplying as long keeps a large width times the picture height from overflowing
            // int. E.g. width 1080 with a 750×400 picture gives 1080·400/750 = 576.
            return (int) ((long) width * picHeight / picWidth);
        }
    }

    /**
     * Full-width (1003, 1007) or half-width (1004, 1008) picture of a layout template.
     */
    final class ImageHolder extends ThemeViewHolder {
        private final ImageView imageView;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.shop_home_theme_image);
        }

        @Override
        void bind(ThemeItem item) {
            final LayoutTemplateData template = ((LayoutTemplateItem) item.getData()).template;
            // Screen width, not the parent's, so the height follows the full display width.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            if (item.getType() == 1004 || item.getType() == 1008) {
                // Half-width types take one of two spans, so the ratio uses half the screen: 1080
                // becomes 540.
                width /= 2;
            }
            // The height is set on the existing layout params before loading, so the picture keeps
            // the template's aspect ratio.
            imageView.getLayoutParams().height = scaledHeight(width, template.getPicWidth(), template.getPicHeight());
            loadImage(template.getPicturePath() == null ? null : template.getPicturePath().getFullUrl(), imageView);
            // The listener is replaced on each bind, so it opens this row's template.
            itemView.setOnClickListener(v -> openTemplate(template));
        }
    }

    /**
     * Hot spot text (1005): the template's title.
     */
    final class TextHolder extends ThemeViewHolder {
        private final TextView textView;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.shop_home_theme_text);
        }

        @Override
        void bind(ThemeItem item) {
            final LayoutTemplateData template = ((LayoutTemplateItem) item.getData()).template;
            textView.setText(template.getTitle());
            itemView.setOnClickListener(v -> openTemplate(template));
        }
    }

    /**
     * Product card of a template product (1006), a hot sale product (1010) or a recommended sale
     * page (1011).
     */
    final class ProductHolder extends ThemeViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView suggestPriceView;

        ProductHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.shop_home_theme_product_image);
            titleView = itemView.findViewById(R.id.shop_home_theme_product_title);
            priceView = itemView.findViewById(R.id.shop_home_theme_product_price);
            suggestPriceView = itemView.findViewById(R.id.shop_home_theme_product_suggest_price);
            // Set once at creation, as the flag stays with the recycled view; the suggested price
            // always shows struck through.
            suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        void bind(ThemeItem item) {
            // Types 1006, 1010 and 1011 reach this holder, and their items must implement
            // ProductInfoData for this cast.
            final ProductInfoData product = (ProductInfoData) item;
            String imageUrl;
            // The picture comes from getLabel for 1006 and 1011 but from the data's image URL for
            // 1010; any other item is treated as 1010.
            if (item instanceof ThemeItem1006) {
                imageUrl = ((ThemeItem1006) item).getLabel();
            } else if (item instanceof ThemeItem1011) {
                imageUrl = ((ThemeItem1011) item).getLabel();
            } else {
                imageUrl = ((ThemeItem1010) item).getData().getImageUrl();
            }
            // Half the screen width, matching the half-width span, also used as the height so the
            // picture is square.
            int width = itemView.getResources().getDisplayMetrics().widthPixels / 2;
            imageView.getLayoutParams().height = width;
            loadImage(imageUrl, imageView);
            titleView.setText(product.getTitle());
            // PriceTextViews fills both the price and the struck suggested price from the product.
            new PriceTextViews(priceView, suggestPriceView).setPrice(product.getPrice(), product.getSuggestPrice());
            itemView.setOnClickListener(v -> {
                // Only a positive favorite id opens a sale page; with 0 or below the tap does
                // nothing.
                if (product.getFavoriteId() > 0) {
                    AppSettingsOpener.openSalePage(activity, product.getFavoriteId());
                }
            });
        }
    }

    /**
     * Carousel (1001) of the templates of one layout.
     */
    final class CarouselHolder extends ThemeViewHolder {
        private final ViewPager pager;
        /**
         * Shared with the pager adapter below: bind refills it and the adapter reads it by
         * position.
         */
        private final List<LayoutTemplateData> templates = new ArrayList<>();

        CarouselHolder(@NonNull View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.shop_home_theme_carousel);
            // One pager adapter per holder, built once; rebinding only swaps the templates list.
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return templates.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // Each page is its own ImageView, returned as the page key.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    final LayoutTemplateData template = templates.get(position);
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    loadImage(template.getPicturePath() == null ? null : template.getPicturePath().getFullUrl(), imageView);
                    imageView.setOnClickListener(v -> openTemplate(template));
                    // Pages fill the pager, whose height bind sets from the first template.
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Makes notifyDataSetChanged drop and rebuild every page, so a rebound
                    // carousel never shows pages of the previous templates.
                    return POSITION_NONE;
                }
            });
        }

        @Override
        void bind(ThemeItem item) {
            templates.clear();
            templates.addAll(((LayoutListItem) item.getData()).templates);
            LayoutTemplateData first = templates.isEmpty() ? null : templates.get(0);
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // The first template's ratio sizes the whole carousel; an empty layout gets height 0,
            // hiding the pager.
            pager.getLayoutParams().height = first == null ? 0 : scaledHeight(width, first.getPicWidth(), first.getPicHeight());
            pager.getAdapter().notifyDataSetChanged();
            // Without animation, so a reused carousel starts at its first page.
            pager.setCurrentItem(0, false);
        }
    }

    /**
     * Flipper (1002) of the coupons and promotions running now, one line each.
     */
    final class FlipperHolder extends ThemeViewHolder {
        private final ViewFlipper flipper;

        FlipperHolder(@NonNull View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.shop_home_theme_flipper);
        }

        @Override
        void bind(ThemeItem item) {
            CouponPromotionItem.CouponsAndPromotions data = ((CouponPromotionItem) item.getData()).couponsAndPromotions;
            // Stopped and emptied before rebuilding, so rows from an earlier bind neither remain
            // nor keep flipping.
            flipper.stopFlipping();
            flipper.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // Coupon rows come first, then promotion rows, each a single line from the same row
            // layout.
            for (ECoupon coupon : data.coupons) {
                TextView row = (TextView) inflater.inflate(R.layout.shop_home_theme_flipper_row, flipper, false);
                row.setText(itemView.getContext().getString(R.string.shop_home_theme_coupon, coupon.getTitle()));
                // Any coupon row opens the same online coupon page.
                row.setOnClickListener(v -> Navigator.openOnlineCoupon(activity));
                flipper.addView(row);
            }
            for (final Promotion promotion : data.promotions) {
                TextView row = (TextView) inflater.inflate(R.layout.shop_home_theme_flipper_row, flipper, false);
                row.setText(itemView.getContext().getString(R.string.shop_home_theme_promotion, promotion.getName()));
                row.setOnClickListener(v -> {
                    // Engine promotions and other promotions open different pages, both with the
                    // promotion's id.
                    if (promotion.getIsPromotionEngine()) {
                        Navigator.openNewPromotion(activity, promotion.getPromotionId(), false);
                    } else {
                        Navigator.openPromotion(activity, promotion.getPromotionId(), false);
                    }
                });
                flipper.addView(row);
            }
            // Flipping starts only with two or more rows; one row stays still and none leaves the
            // flipper empty.
            if (flipper.getChildCount() > 1) {
                flipper.startFlipping();
            }
        }
    }

    /**
     * One info module article (1009): its picture and title.
     */
    final class ArticleHolder extends ThemeViewHolder {
        private final ImageView imageView;
        private final TextView titleView;

        ArticleHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.shop_home_theme_article_image);
            titleView = itemView.findViewById(R.id.shop_home_theme_article_title);
        }

        @Override
        void bind(ThemeItem item) {
            // Type 1009 items carry their article in the data field, read directly rather than
            // through getData.
            final InfoModuleItem article = ((ThemeItem1009) item).data;
            loadImage(article.getImageUrl(), imageView);
            titleView.setText(article.item.Title);
            // The detail page gets the article's type description, id and title.
            itemView.setOnClickListener(v -> Navigator.openInfoModuleDetail(activity, article.item.InfoModuleTypeDesc, article.item.Id, article.item.Title));
        }
    }

    /**
     * Link below the articles (1012) to the whole info module list.
     */
    final class MoreHolder extends ThemeViewHolder {
        MoreHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bind(ThemeItem item) {
            // Opens the full info module list with an empty Bundle, so no arguments are passed.
            itemView.setOnClickListener(v -> Navigator.createInfoModuleList(new android.os.Bundle()).navigate(activity));
        }
    }
}
