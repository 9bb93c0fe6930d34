/*
 * Turns the items list into rows for a RecyclerView. getItemViewType reads each item's own view
 * type, onCreateViewHolder builds a holder for that type, and onBindViewHolder casts the item to
 * the class that matches its holder and fills it. All coupon cards share the countdown manager
 * given at construction, and every card's tap goes to openCoupon. items is a package-visible field
 * with no setter, so whoever replaces or edits it must also call a notify method.
 */
package com.torlanix.module.coupon.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.list.holder.CouponSectionViewHolder;
import com.torlanix.module.coupon.ui.list.holder.CouponViewHolder;
import com.torlanix.module.coupon.ui.list.holder.EmptyViewHolder;
import com.torlanix.module.coupon.ui.list.holder.TitleViewHolder;
import com.torlanix.module.coupon.ui.list.item.CouponItem;
import com.torlanix.module.coupon.ui.list.item.CouponItemFlags;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.list.item.TitleItem;
import com.torlanix.module.coupon.ui.view.AvailableCouponCard;
import com.torlanix.module.coupon.ui.view.CollectedCouponView;
import com.torlanix.module.coupon.ui.view.InvalidCouponView;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon centre's rows by their view type: 0 title, 1 collectable card, 2 collected card,
 * 3 invalid card, 4 footer. A tapped card opens the coupon with its products.
 */
final class CouponListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These are kept only for building cards in onCreateViewHolder. The same instances are shared
     * by every card this adapter creates.
     */
    private final Context context;
    private final CouponListContract.Presenter presenter;
    private final CountdownManager countdownManager;
    private final CouponAnalytics couponAnalytics;

    /**
     * The list starts empty, so getItemCount is 0 until a list is assigned. Positions index
     * straight into it, so it must not change between notify calls.
     */
    List<ListItem> items = new ArrayList<>();

    CouponListAdapter(Context context, CouponListContract.Presenter presenter, CountdownManager countdownManager,
                      CouponAnalytics couponAnalytics) {
        this.context = context;
        this.presenter = presenter;
        this.countdownManager = countdownManager;
        this.couponAnalytics = couponAnalytics;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 to 3, 4 included, falls through to a footer row. A new item
        // type therefore needs its own case here, or it silently shows as a footer.
        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_list_item_title, parent, false));
            case 1:
                // Collectable cards are the only rows given the presenter and analytics. Collected
                // cards get just the countdown manager, and invalid cards get neither.
                AvailableCouponCard card = new AvailableCouponCard(context);
                card.setPresenter(presenter);
                card.setCouponAnalytics(couponAnalytics);
                card.setCountdownManager(countdownManager);
                card.setOnClickCouponListener(this::openCoupon);
                return new CouponViewHolder(card);
            case 2:
                CollectedCouponView collected = new CollectedCouponView(context);
                collected.setCountdownManager(countdownManager);
                collected.setOnClickCouponListener(this::openCoupon);
                return new CouponSectionViewHolder(collected);
            case 3:
                InvalidCouponView invalid = new InvalidCouponView(context);
                invalid.setOnClickCouponListener(this::openCoupon);
                return new CouponSectionViewHolder(invalid);
            default:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_list_item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Dispatch is by holder class, so the casts rely on view types and item classes agreeing.
        // A type 1 item must be a CouponItemFlags, types 2 and 3 a CouponItem, and type 0 a
        // TitleItem, or the cast throws ClassCastException. Footer holders match no branch and are
        // left unbound.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(((TitleItem) item).title);
        } else if (holder instanceof CouponViewHolder) {
            CouponItemFlags flags = (CouponItemFlags) item;
            ((CouponViewHolder) holder).couponView.updateCoupon(flags.coupon, flags.highlighted, flags.checked);
        } else if (holder instanceof CouponSectionViewHolder) {
            ((CouponSectionViewHolder) holder).couponSectionView.bind(((CouponItem) item).coupon);
        }
    }

    /**
     * Passes totalCount and extraId in the id positions, with the fixed source tag arg_from_other.
     * That tag is not the shopping-cart tag, so CouponProductActivity installs no back-press
     * navigation listener for these opens.
     */
    private void openCoupon(Coupon coupon) {
        Navigator.openCouponDetail(context, coupon.totalCount, coupon.extraId, "arg_from_other");
    }
}
