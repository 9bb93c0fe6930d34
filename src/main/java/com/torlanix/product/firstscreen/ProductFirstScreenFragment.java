/*
 * Builds the product page's first screen as one RecyclerView list from the sale page the host
 * ProductPageActivity already holds, plus the texts passed in the arguments. newInstance stores
 * those texts; onCreateView sets up the list and its scroll tracking, then calls refresh, which
 * rebuilds the whole adapter in a fixed row order. createAdapter maps each model class to its view
 * holder and tap action, and taps lead to the gallery, the activities dialog or the delivery
 * sheet. The gallery reports back through onActivityResult, which relies on the picture pager
 * being the first row.
 */
package com.torlanix.product.firstscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.product.ItemMarginDecoration;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.PageCallback;
import com.torlanix.product.ProductListAdapter;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.applicableactivity.ApplicableActivityDialog;
import com.torlanix.product.applicableactivity.ApplicableActivityViewHolder;
import com.torlanix.product.delivery.DeliveryDialog;
import com.torlanix.product.firstscreen.item.ProductApplicableActivityItem;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.model.ProductCountModel;
import com.torlanix.product.firstscreen.model.ProductDetailModel;
import com.torlanix.product.firstscreen.model.ProductFirstScreenModel;
import com.torlanix.product.firstscreen.model.ProductFlagModel;
import com.torlanix.product.firstscreen.viewholder.EmptyViewHolder;
import com.torlanix.product.firstscreen.viewholder.ProductDeliveryViewHolder;
import com.torlanix.product.firstscreen.viewholder.ProductPagerViewHolder;
import com.torlanix.product.firstscreen.viewholder.ProductPullUpViewHolder;
import com.torlanix.product.model.DottedTextModel;
import com.torlanix.product.model.SimpleTextModel;
import com.torlanix.product.viewholder.DottedTextViewHolder;
import com.torlanix.product.viewholder.SimpleTextViewHolder;

import java.util.ArrayList;

/**
 * The product page's first screen: the pictures, title, prices, tags and shipping of the sale page
 * (ProductPagerViewHolder), the gifts, coupons and promotions that apply, the payment and delivery
 * row, the catch words and short descriptions, and the hint to pull up for the second screen. A
 * tap on a picture opens the large picture gallery at it; coming back, the pager shows the page
 * the gallery was left on. Scrolling is told to the host (PageCallback).
 */
public class ProductFirstScreenFragment extends Fragment {

    /**
     * Request code handed to the gallery in openGallery; onActivityResult acts only on results
     * that carry it.
     */
    public static final int REQUEST_GALLERY = 3001;

    /**
     * Argument keys: newInstance writes these values and refresh reads them back on every rebuild.
     */
    private static final String KEY_SHOPPING_CART = "first.screen.shopping.cart";
    private static final String KEY_SALE_PAGE_ID = "first.screen.sale.page.id";
    private static final String KEY_TAGS = "first.screen.tags";
    private static final String KEY_SHORT_DESCRIPTIONS = "first.screen.short.descriptions";
    private static final String KEY_CATCH_WORDS = "first.screen.catch.words";

    /**
     * Replaced by a new instance on every refresh, so a reference kept from an earlier call no
     * longer drives the list.
     */
    public ProductListAdapter<Object> adapter = createAdapter();
    public RecyclerView recyclerView;
    /**
     * The pull-up row's model, created in refresh; it is the same instance that was added to the
     * adapter.
     */
    public ProductFlagModel flagModel;
    public boolean isFlagShown;
    /**
     * Sum of every dy reported since the last reset; onCreateView and refresh set it back to 0
     * because a new list starts at the top.
     */
    private int scrollY;

    /**
     * The values go into the fragment's arguments, which Android keeps when it recreates the
     * fragment; refresh reads them from there. Either array may be null, and refresh then adds no
     * rows for it.
     */
    public static ProductFirstScreenFragment newInstance(boolean isShoppingCart, int salePageId, ArrayList<String> tags,
                                                         String[] shortDescriptions, String[] catchWords) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOPPING_CART, isShoppingCart);
        args.putInt(KEY_SALE_PAGE_ID, salePageId);
        args.putStringArrayList(KEY_TAGS, tags);
        args.putStringArray(KEY_SHORT_DESCRIPTIONS, shortDescriptions);
        args.putStringArray(KEY_CATCH_WORDS, catchWords);
        ProductFirstScreenFragment fragment = new ProductFirstScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, and it is returned as the fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_product_first_screen, container, false);
        scrollY = 0;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemMarginDecoration());
        // Each scroll adds its delta to scrollY for getScrollAlpha and passes the same delta on to
        // the host, but only when the host implements PageCallback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                scrollY += dy;
                if (getActivity() instanceof PageCallback) {
                    ((PageCallback) getActivity()).onPositionChanged(dy);
                }
            }
        });
        // Called after recyclerView is set, because refresh returns without doing anything while
        // it is null.
        refresh();
        return recyclerView;
    }

    /** Shows the host's sale page again (as loaded last). */
    public void refresh() {
        // The host has to be a ProductPageActivity; this cast throws for any other host. If the
        // sale page is not loaded yet, the list stays empty until refresh is called again.
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        if (activity == null || activity.salePageWrapper == null || recyclerView == null) {
            return;
        }
        Bundle args = requireArguments();
        int margin = getResources().getDimensionPixelSize(R.dimen.middle_margin_left);
        // Rows are added in a fixed order: the pager first (onActivityResult looks for it at
        // position 0), then activities, delivery, catch words, short descriptions, the gap, and
        // last the pull-up hint.
        adapter = createAdapter();
        adapter.add(ProductDetailModel.fromWrapper(args.getInt(KEY_SALE_PAGE_ID), activity.salePageWrapper,
                args.getStringArrayList(KEY_TAGS)), 0, 0, 0);
        // The gifts, coupons and promotions that apply: five at most here, a tap lists them all.
        for (ProductApplicableActivityItem item : ProductFirstScreenModel.createItems(activity.applicableActivities)) {
            // Rows added with margin in place of 0 get the middle_margin_left dimension.
            adapter.add(item, margin, 0, margin);
        }
        // Payment and delivery: a tap opens the sheet of the ways to pay and to ship.
        adapter.add(activity.salePageWrapper, margin, 0, margin);
        String[] catchWords = args.getStringArray(KEY_CATCH_WORDS);
        if (catchWords != null) {
            for (String catchWord : catchWords) {
                adapter.add(new SimpleTextModel(catchWord), margin, margin, margin);
            }
        }
        String[] shortDescriptions = args.getStringArray(KEY_SHORT_DESCRIPTIONS);
        if (shortDescriptions != null) {
            for (String description : shortDescriptions) {
                adapter.add(new DottedTextModel(description), margin, 0, margin);
            }
        }
        // EmptyViewHolder sets this row's height to the count, so a 16 px margin makes a 32 px
        // gap.
        adapter.add(new ProductCountModel(margin * 2), 0, 0, 0);
        flagModel = new ProductFlagModel(true);
        adapter.add(flagModel, 0, 0, 0);
        isFlagShown = true;
        // Resets the offset because the new adapter is shown from the top.
        scrollY = 0;
        // The new adapter is attached only after all its rows are added.
        recyclerView.setAdapter(adapter);
    }

    private ProductListAdapter<Object> createAdapter() {
        // The pager holder gets openGallery as its listener before super binds it, so the bound
        // pager reports taps to this fragment.
        ProductListAdapter<Object> rows = new ProductListAdapter<Object>() {
            @Override
            public void onBindItemViewHolder(BaseViewHolder holder, int position) {
                if (holder instanceof ProductPagerViewHolder) {
                    ((ProductPagerViewHolder) holder).pagerListener = ProductFirstScreenFragment.this::openGallery;
                }
                super.onBindItemViewHolder(holder, position);
            }
        };
        // Each registration links a model class to its view holder, layout and tap action; rows
        // registered with null get no tap action from here.
        rows.itemRegistry.register(ProductDetailModel.class, ProductPagerViewHolder.class, R.layout.viewholder_product_pager, null);
        rows.itemRegistry.register(ProductApplicableActivityItem.class, ApplicableActivityViewHolder.class,
                R.layout.viewholer_product_activity, (item, position) -> showApplicableActivities());
        // The delivery sheet is built from the same SalePageWrapper that the row shows.
        rows.itemRegistry.register(SalePageWrapper.class, ProductDeliveryViewHolder.class, R.layout.viewholder_product_delivery,
                (item, position) -> DeliveryDialog.create(requireContext(), item).show());
        rows.itemRegistry.register(SimpleTextModel.class, SimpleTextViewHolder.class, R.layout.viewholder_product_simple_text, null);
        rows.itemRegistry.register(DottedTextModel.class, DottedTextViewHolder.class, R.layout.viewholder_product_dotted_textview, null);
        rows.itemRegistry.register(ProductCountModel.class, EmptyViewHolder.class, R.layout.viewholder_product_empty, null);
        rows.itemRegistry.register(ProductFlagModel.class, ProductPullUpViewHolder.class, R.layout.viewholder_product_pull_up, null);
        return rows;
    }

    /** How far the toolbar shows: 0 at the top, 1 once the pictures (as high as wide) scrolled by. */
    public float getScrollAlpha() {
        // Returns 0 before the list is laid out (width 0), which also avoids dividing by zero.
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return 0;
        }
        // With width 1080 and scrollY 540 this gives 0.5; at 2000 it is clamped to 1, and a
        // negative sum gives 0.
        return Math.max(0, Math.min(1, scrollY / (float) recyclerView.getWidth()));
    }

    private void showApplicableActivities() {
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        // Shows nothing when the host has no list of applicable activities; otherwise the dialog
        // lists all of them and sends a chosen entry to openApplicableActivity.
        if (activity != null && activity.applicableActivities != null) {
            ApplicableActivityDialog.create(activity, activity.applicableActivities, this::openApplicableActivity).show();
        }
    }

    /** A gift opens its product page, a coupon its detail, a promotion its page. */
    private void openApplicableActivity(ProductApplicableActivityDetailModel model) {
        if (model.type == ProductApplicableActivityDetailModel.ApplicableActivityType.Gift) {
            AppSettingsOpener.openSalePage(requireContext(), model.activityId);
        } else if (model.type == ProductApplicableActivityDetailModel.ApplicableActivityType.ECoupon) {
            Navigator.openCouponDetail(requireContext(), model.activityId, 0L, "arg_from_other");
        } else if (model.promotionEngine) {
            Navigator.openNewPromotion(requireContext(), model.activityId, false);
        } else {
            Navigator.openPromotion(requireContext(), model.activityId, false);
        }
    }

    private void openGallery(int position) {
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        if (activity == null || activity.salePageWrapper == null) {
            return;
        }
        SalePageWrapper salePage = activity.salePageWrapper;
        ArrayList<String> urls = new ArrayList<>();
        // Builds each URL with the same "https:" prefix and ".png" suffix as
        // ProductImagePagerAdapter, so the gallery's indices match the pager's and the tapped
        // position opens the same picture.
        for (SalePageImage image : salePage.getImageList()) {
            urls.add("https:" + image.PicUrl + ".png");
        }
        LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
        description.name = salePage.getTitle();
        // The gallery shows the suggested price as the original price and the current price as the
        // discount price.
        description.originalPrice = salePage.getSuggestPrice();
        description.discountPrice = salePage.getPrice();
        AppSettingsOpener.openImageGallery(activity, urls, position, description, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK || data == null || recyclerView == null) {
            return;
        }
        // The pager is at adapter position 0 because refresh adds it first. If that row is not
        // laid out at the moment, the holder is not a pager holder and the returned index is
        // ignored.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof ProductPagerViewHolder) {
            ((ProductPagerViewHolder) holder).imagePager.setCurrentItem(
                    data.getIntExtra(LargePicturePagerActivity.RESULT_EXTRA_PAGE_INDEX, 0));
        }
    }
}
