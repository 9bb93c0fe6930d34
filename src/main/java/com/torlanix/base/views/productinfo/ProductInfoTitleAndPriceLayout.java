/*
 * Shows a product's title, selling price, struck-through suggested price and a favorite toggle,
 * all inflated from a layout into this ConstraintLayout. The constructor reads colors, text sizes
 * and the title line limit from NyProductInfo attributes and passes each color through
 * CmsColorHelper. It keeps the raw price color so setPriceColorBySoldOut can restore it later.
 * setData fills the title and favorite state from a ProductInfoData and writes prices only when
 * both are present. setFrom and setViewType pass their values straight to the favorite box.
 */
package com.torlanix.base.views.productinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.views.custom.FavoritePopBox;
import com.torlanix.module.base.R;

public class ProductInfoTitleAndPriceLayout extends ConstraintLayout {

    private ConstraintLayout innerLayout;
    private TextView titleView;
    private TextView priceView;
    private TextView suggestPriceView;

    private int priceColor;

    private FavoritePopBox favoriteBtn;

    public ProductInfoTitleAndPriceLayout(Context context) {
        this(context, null);
    }

    public ProductInfoTitleAndPriceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoTitleAndPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.product_info_title_and_price_layout, this, true);
        innerLayout = findViewById(R.id.product_inner_constraint_layout);
        titleView = findViewById(R.id.product_info_title);
        priceView = findViewById(R.id.product_info_price);
        suggestPriceView = findViewById(R.id.product_info_suggest_price);
        // ORing in the flag adds the strike-through and keeps every paint flag already set.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        favoriteBtn = findViewById(R.id.product_info_fav_chkbox);
        favoriteBtn.setMode(0);

        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.NyProductInfo);
        // The attribute color, or a fixed fallback when it is absent, goes through CmsColorHelper
        // before it is applied.
        titleView.setTextColor(
                CmsColorHelper.getInstance().getRegularColor(
                        styledAttrs.getColor(R.styleable.NyProductInfo_npiTitleColor, -11907492)));
        DisplayUtils.applyTextSize(styledAttrs, titleView, R.styleable.NyProductInfo_npiTitleTextSize, 13);
        // Without the attribute the title is limited to 2 lines.
        setTitleMaxLines(styledAttrs.getInt(R.styleable.NyProductInfo_npiTitleMaxLines, 2));

        // The attribute color is stored before CmsColorHelper maps it, so setPriceColorBySoldOut
        // can apply the same mapping again when an item is back in stock.
        priceColor = styledAttrs.getColor(
                R.styleable.NyProductInfo_npiPriceColor, getResources().getColor(R.color.font_price));
        priceView.setTextColor(CmsColorHelper.getInstance().getMoneyColor(priceColor));
        DisplayUtils.applyTextSize(styledAttrs, priceView, R.styleable.NyProductInfo_npiPriceTextSize, 15);

        suggestPriceView.setTextColor(CmsColorHelper.getInstance().getBlack40Color(
                styledAttrs.getColor(R.styleable.NyProductInfo_npiSuggestPriceColor,
                        -6710887)));
        DisplayUtils.applyTextSize(styledAttrs, suggestPriceView, R.styleable.NyProductInfo_npiSuggestPriceTextSize, 13);

        if (styledAttrs != null) {
            styledAttrs.recycle();
        }
    }

    private void setTitleMaxLines(int maxLines) {
        // A limit of 1 uses setSingleLine, which keeps the title on one unwrapped line; any other
        // value goes to setMaxLines.
        if (maxLines == 1) {
            titleView.setSingleLine();
        } else {
            titleView.setMaxLines(maxLines);
        }
    }

    public void setLayoutPaddingByDp(int padding) {
        // The favorite button's start and top padding stay at 8dp whatever padding is passed.
        int paddingStartPxValue = DisplayUtils.dpToPx(8.0F, getResources().getDisplayMetrics());

        // The title gets start, top and end margins and the inner layout gets start, end and
        // bottom margins, so together they frame the content with the given padding.
        int paddingPxValue = DisplayUtils.dpToPx(padding, getResources().getDisplayMetrics());
        ((LayoutParams) titleView.getLayoutParams())
                .setMargins(paddingPxValue, paddingPxValue, paddingPxValue, 0);
        ((LayoutParams) innerLayout.getLayoutParams())
                .setMargins(paddingPxValue, 0, paddingPxValue, paddingPxValue);

        // For example, padding 10 gives the favorite button 15dp end and 12dp bottom padding, each
        // converted to pixels.
        int TopEndPaddng = DisplayUtils.dpToPx(padding + 5, getResources().getDisplayMetrics());
        int paddingBottom = DisplayUtils.dpToPx(padding + 2, getResources().getDisplayMetrics());
        favoriteBtn.setPaddingRelative(paddingStartPxValue, paddingStartPxValue, TopEndPaddng, paddingBottom);
    }

    public void setData(@NonNull ProductInfoData productInfoData) {
        this.setTitle(productInfoData.getTitle());
        // The favorite id is applied even when no price is present.
        this.setFavCheckedWithId(productInfoData.getFavoriteId());

        if (productInfoData.getPrice() != null) {
            // The favorite box takes a double, so the BigDecimal price is converted here.
            setFavoriteInfo(productInfoData.getTitle(), productInfoData.getPrice().doubleValue());
        }

        // If either price is null, the price views keep whatever text they showed before, which
        // matters when this view is reused.
        if (productInfoData.getPrice() != null && productInfoData.getSuggestPrice() != null) {
            new PriceTextViews(priceView, suggestPriceView)
                    .setPrice(productInfoData.getPrice(), productInfoData.getSuggestPrice());
        }
    }

    public void setPriceColorBySoldOut(@NonNull IProductInfoImage mProductInfoImage) {

        // The price view is only recolored when it exists.
        if (priceView == null) {
            return;
        }

        if (mProductInfoImage.isSoldOut()) {
            // A sold-out item gets a fixed gray that bypasses CmsColorHelper.
            priceView.setTextColor(Color.parseColor("#999999"));
        } else {
            // Applies the same mapping of the stored attribute color as the constructor did.
            priceView.setTextColor(CmsColorHelper.getInstance().getMoneyColor(priceColor));
        }
    }

    private void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setFavCheckedWithId(int favoriteId) {
        if (favoriteBtn != null) {
            // The favorite state is set only when the favorite box exists.
            favoriteBtn.setSalePage(favoriteId, false);
        }
    }

    private void setFavoriteInfo(String productName, double productPrice) {
        if (favoriteBtn != null) {
            favoriteBtn.setProductInfo(productName, productPrice);
        }
    }

    public void setFrom(String from) {
        if (favoriteBtn != null) {
            // Passes the value straight to the favorite box, when it exists.
            favoriteBtn.setFrom(from);
        }
    }

    public void setViewType(String viewType) {
        if (favoriteBtn != null) {
            favoriteBtn.setViewType(viewType);
        }
    }

    @VisibleForTesting
    public TextView getTitle() {
        return this.titleView;
    }

    @VisibleForTesting
    public TextView getPrice() {
        return this.priceView;
    }

    @VisibleForTesting
    public TextView getSuggestPrice() {
        return this.suggestPriceView;
    }

    @VisibleForTesting
    public FavoritePopBox getFavoriteBtn() {
        return this.favoriteBtn;
    }

}
