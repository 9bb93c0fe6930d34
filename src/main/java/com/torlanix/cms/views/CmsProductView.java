/*
 * Builds a white, slightly raised product card from an inflated layout holding an image pager, a
 * title, a price, a struck-through suggested price and a favorite box. The constructor finds the
 * child views and styles them once. setup(CmsProduct) then fills them, and it can run again for
 * another product because it sets the text, images and visibility each time.
 * setCustomSettingFromInfo and setImagePagerScrollListener pass card-shape settings and scroll
 * callbacks through to the image pager. The page type fixed at construction picks the tracking
 * labels that setup gives the favorite box.
 */
package com.torlanix.cms.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.R;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.views.custom.FavoritePopBox;
import com.torlanix.base.views.productinfo.ProductImagePagerView;
import com.torlanix.base.views.productinfo.ProductImageSetting;
import com.torlanix.cms.PageType;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * View for a CMS product item.
 */
public final class CmsProductView extends RelativeLayout {

 private ProductImagePagerView imagePager;
 private TextView titleView;
 private TextView priceView;
 private TextView suggestPriceView;
 private FavoritePopBox favoriteBox;

 /**
  * Replaced by the constructor argument, which must not be null: setup switches on this value, and
  * a switch on a null enum throws NullPointerException.
  */
 private PageType pageType = PageType.MainPage;

 public CmsProductView(Context context, PageType pageType) {
  super(context);
  this.pageType = pageType;
  ViewCompat.setElevation(this, 1);
  setBackgroundColor(Color.WHITE);
  // With attachToRoot true, inflate returns this view itself, so the lookups below search the
  // children that were just added.
  View v = LayoutInflater.from(getContext()).inflate(R.layout.cms_product_layout, this, true);
  imagePager = v.findViewById(R.id.cms_product_img_pager);
  titleView = v.findViewById(R.id.cms_product_info_title);
  priceView = v.findViewById(R.id.cms_product_info_price);
  suggestPriceView  = v.findViewById(R.id.cms_product_info_suggest_price);
  // ORs the strike-through flag into the existing paint flags, so the other flags on the suggested
  // price stay set.
  suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  favoriteBox = v.findViewById(R.id.cms_product_info_fav_box);
  // The regular red resource color is passed to the shared color helper, and the helper's result
  // becomes the price color for the life of the card.
  priceView.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getResources().getColor(R.color.cms_color_regularRed)));
 }

 /**
  * Expects a non-null product. The data-back flag picks the placeholder image and shows or hides
  * the text views. The sale page check further down decides the favorite box's visibility last, so
  * it overrides the choice made here.
  */
 public void setup(final CmsProduct obj) {
  if(obj.getIsApiDataBack()) {
   imagePager.setDefaultImg(getResources().getDrawable(R.drawable.ic_cms_nodata));
   titleView.setVisibility(VISIBLE);
   priceView.setVisibility(VISIBLE);
   suggestPriceView.setVisibility(VISIBLE);
   favoriteBox.setVisibility(VISIBLE);
  }else{
   imagePager.setDefaultImg(getResources().getDrawable(R.drawable.bg_default));
   titleView.setVisibility(INVISIBLE);
   priceView.setVisibility(INVISIBLE);
   suggestPriceView.setVisibility(INVISIBLE);
   favoriteBox.setVisibility(INVISIBLE);
  }
  // Taps on the pager are forwarded to the card's own performClick, so a click listener set on the
  // card also runs when the image is tapped.
  imagePager.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View arg0) {
    CmsProductView.this.performClick();
   }
  });
  final List<String> imgList;
  if (obj.getPictureList() != null) {
   imgList = obj.getPictureList();
  } else {
   imgList = new ArrayList<>();
   imgList.add(obj.getImgUrl());
  }
  imagePager.setImageUrls(imgList);
  if (obj.getTitle() != null) {
   titleView.setText(obj.getTitle());
  } else {
   titleView.setText(R.string.cms_item_product_no_title);
  }
  final PriceTextViews priceTextViews = new PriceTextViews(this.priceView, this.suggestPriceView);
  // Both prices are needed together: for example, price 100 with a null suggested price shows 0
  // and 0.
  if (obj.getPrice() != null && obj.getSuggestPrice() != null) {
   priceTextViews.setPrice(obj.getPrice(), obj.getSuggestPrice());
  } else {
   priceTextViews.setPrice(BigDecimal.valueOf(0), BigDecimal.valueOf(0));
  }
  // Favorite data is set only when there is a sale page id. A null price is sent to the box as 0.
  if(null != obj.getSalePageId()) {
   favoriteBox.setMode(0);
   favoriteBox.setSalePage(obj.getSalePageId(), false);
   favoriteBox.setProductInfo(obj.getTitle(), obj.getPrice() != null ? obj.getPrice().doubleValue() : 0);
   favoriteBox.setVisibility(View.VISIBLE);
  }else {
   favoriteBox.setVisibility(View.GONE);
  }

  // There is no default branch, so a page type not listed here leaves the box's labels as they
  // were before.
  switch (pageType) {
   case MainPage:
    favoriteBox.setFrom(getResources().getString(R.string.ga_data_category_favorite_homepage));
    favoriteBox.setViewType(getResources().getString(R.string.fa_home));
    break;
   case HiddenPage:
    favoriteBox.setFrom(getResources().getString(R.string.ga_data_category_hiddenpage));
    favoriteBox.setViewType(getResources().getString(R.string.fa_hidden_page));
    break;
   case CustomPage:
    favoriteBox.setFrom(getResources().getString(R.string.ga_data_category_custompage));
    favoriteBox.setViewType(getResources().getString(R.string.fa_custom_page));
    break;
  }
 }

 public void setImagePagerScrollListener(ProductImagePagerView.ImagePagerScrollListener listener) {
  imagePager.setImagePagerScrollListener(listener);
 }

 /**
  * A null edge leaves the pager untouched. A ratio of exactly 1 keeps the setting's default scale
  * type; any other value, such as 1.5, switches to CENTER_CROP. A new setting object is made on
  * every call.
  */
 public void setCustomSettingFromInfo(CmsProductCardEdge obj) {
  if (obj != null) {
   double heightWidthRatio = obj.getHeightWidthRatio();
   ProductImageSetting pisetting = new ProductImageSetting();
   pisetting.ratio = heightWidthRatio;
   if(heightWidthRatio != 1){
    pisetting.scaleType = ImageView.ScaleType.CENTER_CROP;
   }
   imagePager.setCustomSetting(pisetting);

  }

 }

}
