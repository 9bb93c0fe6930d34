/*
 * RecyclerView adapter for the my-coupon list. The owning view assigns the items list directly and
 * notifies; getItemViewType reads each ListItem's type, and onCreateViewHolder builds the matching
 * view. Type 1 becomes a collected-coupon card, type 3 a gift-coupon ticket and type 2 an inflated
 * "more" layout. Both card kinds share the single CountdownManager passed in by the owner. Card
 * clicks open coupon detail screens and the "more" button opens the coupon list, each through
 * Navigator using the adapter's context.
 */
package com.torlanix.module.coupon.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.list.item.CouponItem;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.my.gift.CollectedCouponView;
import com.torlanix.module.coupon.ui.my.gift.CollectedCouponViewHolder;
import com.torlanix.module.coupon.ui.my.gift.GiftCouponViewHolder;
import com.torlanix.module.coupon.ui.my.gift.MyGiftCouponTicket;

import java.util.ArrayList;
import java.util.List;

public final class MyCouponAdapter extends RecyclerView.Adapter {
    /**
     * This field is package-private and is replaced wholesale by MyCouponView.showCoupons. The
     * adapter does not observe the list, so each assignment must be followed by a notify call.
     */
    List<ListItem> items = new ArrayList<>();

    private final Context context;
    private final CountdownManager countdownManager;

    public MyCouponAdapter(Context context, CountdownManager countdownManager) {
        this.context = context;
        this.countdownManager = countdownManager;
    }

    /**
     * Click handler for type-1 cards. It forwards the coupon's totalCount and extraId, and its
     * last argument marks the source as the my-coupon list.
     */
    private void openCouponDetail(Coupon coupon) {
        Navigator.openCouponDetail(context, coupon.totalCount, coupon.extraId, "arg_from_my_coupon");
    }

    /**
     * Click handler for type-3 gift tickets. It opens the description variant of the detail screen
     * and marks the source as my gift coupons.
     */
    private void openGiftCouponDetail(Coupon coupon) {
        Navigator.openCouponDetailDescription(context, coupon.totalCount, coupon.extraId, "arg_from_my_gift_coupon");
    }

    /**
     * Takes the clicked View only to match the OnClickListener signature and does not use it.
     */
    private void openCouponList(View v) {
        Navigator.openCouponList(context, "coupon");
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // view types: 1 = coupon, 3 = gift coupon, 2 = "more" button
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            CollectedCouponView couponView = new CollectedCouponView(context);
            // Every card gets the same CountdownManager, so all visible cards share one instance.
            couponView.setCountdownManager(countdownManager);
            couponView.setOnClickCouponListener(this::openCouponDetail);
            return new CollectedCouponViewHolder(couponView);
        } else if (viewType == 3) {
            MyGiftCouponTicket ticket = new MyGiftCouponTicket(context);
            ticket.setCountdownManager(countdownManager);
            ticket.setOnClickCouponListener(this::openGiftCouponDetail);
            return new GiftCouponViewHolder(ticket);
        } else if (viewType == 2) {
            // Because it is inflated with a null parent, the layout_ attributes on the root of
            // my_coupon_more_layout are ignored.
            View view = LayoutInflater.from(context).inflate(R.layout.my_coupon_more_layout, null);
            view.findViewById(R.id.my_coupon_more_button).setOnClickListener(this::openCouponList);
            return new MoreViewHolder(view);
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast relies on onCreateViewHolder having built every holder. The type check below
        // reads the item rather than the holder, and the two agree because both come from the same
        // position in the same items list.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Only types 1 and 3 are bound. Rows of those types are built as CouponItem instances, so
        // the casts hold, and type-2 rows carry no data.
        if (items.get(position).getViewType() == 1) {
            CouponItem couponItem = (CouponItem) items.get(position);
            ((CollectedCouponViewHolder) viewHolder).couponView.bind(couponItem.coupon);
        } else if (items.get(position).getViewType() == 3) {
            CouponItem couponItem = (CouponItem) items.get(position);
            ((GiftCouponViewHolder) viewHolder).ticket.bind(couponItem.coupon);
        }
    }
}
