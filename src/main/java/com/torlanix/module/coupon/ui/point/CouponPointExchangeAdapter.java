/*
 * RecyclerView adapter for the point-exchange list. Each ListItem's view type picks both the view
 * built in onCreateViewHolder and the cast made in onBindViewHolder. Views are wired once per
 * holder: coupon taps go to onCouponClicked, which opens a detail screen, and exchange taps go to
 * exchangeListener. The activity owns the list and replaces items directly. Only types 1 and 6 get
 * a CountdownManager.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.point.viewholder.CouponPointExchangeListEmptyViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.CouponTitleViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.GiftCouponPointExchangeListCanExchangeViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.GiftCouponPointExchangeListInvalidViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.GiftCouponPointExchangeListPointNotEnoughViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.MyCouponMoreViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.PointBannerViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.PointCouponViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.PointSectionViewHolder;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListCanExchange;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListInvalid;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListPointNotEnough;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponExchangedItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponGroupItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointHintItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointNoticeItem;
import com.torlanix.module.coupon.ui.view.ExchangeCouponCard;
import com.torlanix.module.coupon.ui.view.GiftCouponTicketCanExchange;
import com.torlanix.module.coupon.ui.view.GiftCouponTicketInvalid;
import com.torlanix.module.coupon.ui.view.GiftCouponTicketNotEnoughPoint;
import com.torlanix.module.coupon.ui.view.InvalidCouponView;
import com.torlanix.module.coupon.ui.view.NotEnoughPointCouponView;
import com.torlanix.module.coupon.ui.view.PointInvalidCouponTicketView;

import java.util.ArrayList;
import java.util.List;

public final class CouponPointExchangeAdapter extends RecyclerView.Adapter {

	private final Context context;
	/**
	 * Set by the activity after construction; while it is null, exchange taps are silently
	 * dropped.
	 */
	ExchangeClickListener exchangeListener;

	/**
	 * The activity's showCoupons replaces this whole list. Positions index it for both the view
	 * type and the item.
	 */
	List<ListItem> items = new ArrayList<>();

	private LayoutInflater inflater;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseViewHolder baseCouponHolder = (BaseViewHolder)holder;
		// Each case casts the item at this position to the class that matches the holder's type,
		// so an item whose getViewType disagrees with its class throws ClassCastException. Type 9
		// and unknown types bind nothing.
		switch (baseCouponHolder.getItemViewType()) {
			case 1: {
				PointCouponItem pointCouponItem = (PointCouponItem) items.get(position);
				((PointCouponViewHolder)baseCouponHolder).couponView.bind(pointCouponItem.coupon);
				break;
			}
			case 2: {
				PointCouponGroupItem pointCouponGroupItem = (PointCouponGroupItem) items.get(position);
				((PointSectionViewHolder)baseCouponHolder).sectionView.bind(pointCouponGroupItem.coupon);
				break;
			}
			case 3: {
				PointCouponExchangedItem pointCouponExchangedItem = (PointCouponExchangedItem) items.get(position);
				((PointBannerViewHolder)baseCouponHolder).bannerView.bind(pointCouponExchangedItem.coupon);
				break;
			}
			case 4: {
				PointHintItem pointHintItem = (PointHintItem) items.get(position);
				((CouponTitleViewHolder)baseCouponHolder).titleView.setText(pointHintItem.messageResId);
				break;
			}
			case 5: {
				PointNoticeItem pointNoticeItem = (PointNoticeItem) items.get(position);
				((MyCouponMoreViewHolder)baseCouponHolder).moreButton.setText(pointNoticeItem.messageResId);
				break;
			}
			case 6: {
				GiftCouponPointExchangeListCanExchange giftCouponEntity = (GiftCouponPointExchangeListCanExchange) items.get(position);
				((GiftCouponPointExchangeListCanExchangeViewHolder)baseCouponHolder).ticket.showCoupon(giftCouponEntity.coupon);
				break;
			}
			case 7: {
				GiftCouponPointExchangeListPointNotEnough notEnoughGiftCouponEntity = (GiftCouponPointExchangeListPointNotEnough) items.get(position);
				((GiftCouponPointExchangeListPointNotEnoughViewHolder)baseCouponHolder).ticket.showCoupon(notEnoughGiftCouponEntity.coupon);
				break;
			}
			case 8: {
				GiftCouponPointExchangeListInvalid invalidGiftCouponEntity = (GiftCouponPointExchangeListInvalid) items.get(position);
				((GiftCouponPointExchangeListInvalidViewHolder) baseCouponHolder).ticket.showCoupon(invalidGiftCouponEntity.coupon);
				break;
			}
			default: {

			}
		}
	}

	public CouponPointExchangeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private void onExchangeRequested(Coupon coupon) {
		// Forwards a card's exchange tap to the activity's listener when one is set.
		if (exchangeListener != null) {
			exchangeListener.onClickExchange(coupon);
		}
	}

	private void onMoreButtonClick(View it) {
		// Same target as the activity's empty-state button: the member's coupon list.
		Navigator.openMyCoupon(context);
	}

	private void onExchangeTapped(Coupon it) {
		if (exchangeListener != null) {
			exchangeListener.onClickExchange(it);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		// The item reports its own type, so a new ListItem kind must use a type that both the
		// create and bind switches handle.
		return this.items.get(position).getViewType();
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	/**
	 * 前往電子券、優惠券活動頁，或生日禮電子券細節
	 */
	private void onCouponClicked(Coupon coupon) {
		// Gift discount types open the description screen with the gift source tag; all others
		// open the coupon detail screen. Both pass coupon.totalCount and 0L as the first two
		// navigation arguments.
		if (ECouponUtils.isGiftType(coupon.getDiscountTypeDef())) {
			Navigator.openCouponDetailDescription(context, coupon.totalCount, 0L, "arg_from_point_exchange_gift_coupon");
		} else {
			Navigator.openCouponDetail(context, coupon.totalCount, 0L, "arg_from_point_exchange");
		}
	}
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1: {
				// Each exchange card gets its own new CountdownManager rather than one shared
				// across the list.
				ExchangeCouponCard couponView = new ExchangeCouponCard(context);
				couponView.setCountdownManager(new CountdownManager());
				couponView.setOnClickExchangeListener(this::onExchangeRequested);
				couponView.setOnClickCouponListener(this::onCouponClicked);
				return new PointCouponViewHolder(couponView);
			}
			case 2: {
				NotEnoughPointCouponView couponView = new NotEnoughPointCouponView(context);
				couponView.setOnClickCouponListener(this::onCouponClicked);
				return new PointSectionViewHolder(couponView);

			}
			case 3: {
				PointInvalidCouponTicketView bannerView = new PointInvalidCouponTicketView(context);
				bannerView.setOnClickCouponListener(this::onCouponClicked);
				return new PointBannerViewHolder(bannerView);
			}
			case 4: {
				// Inflated with attachToRoot false so the parent's layout params apply while
				// RecyclerView attaches the view itself.
				View view = inflater.inflate(R.layout.coupon_list_item_separator, parent, false);
				return new CouponTitleViewHolder(view);
			}
			case 5: {
				View view = inflater.inflate(R.layout.my_coupon_more_layout, parent, false);
				Button button = view.findViewById(R.id.my_coupon_more_button);
				// The more button is wired once when the holder is created; binding only changes
				// its text.
				button.setOnClickListener(this::onMoreButtonClick);
				return new MyCouponMoreViewHolder(view);
			}
			case 6: {
				GiftCouponTicketCanExchange canExchangeTicket = new GiftCouponTicketCanExchange(context);
				canExchangeTicket.setCountdownManager(new CountdownManager());
				canExchangeTicket.setOnClickExchangeListener(this::onExchangeTapped);
				canExchangeTicket.setOnClickCouponListener(this::onCouponClicked);
				return new GiftCouponPointExchangeListCanExchangeViewHolder(canExchangeTicket);
			}
			case 7: {
				GiftCouponTicketNotEnoughPoint notEnoughPointTicket = new GiftCouponTicketNotEnoughPoint(context);
				notEnoughPointTicket.setOnClickCouponListener(this::onCouponClicked);
				return new GiftCouponPointExchangeListPointNotEnoughViewHolder(notEnoughPointTicket);
			}
			case 8: {
				GiftCouponTicketInvalid invalidTicket = new GiftCouponTicketInvalid(context);
				invalidTicket.setOnClickCouponListener(this::onCouponClicked);
				return new GiftCouponPointExchangeListInvalidViewHolder(invalidTicket);
			}
			case 9: {
				// The empty placeholder has no bind case, so its inflated layout is shown
				// unchanged.
				View view = inflater.inflate(R.layout.coupon_point_exchange_empty, parent, false);
				return new CouponPointExchangeListEmptyViewHolder(view);
			}
			default: {
				// Any type outside 1 to 9 falls back to an invalid-coupon card in a banner holder,
				// which the bind switch leaves unfilled.
				InvalidCouponView invalidCouponView = new InvalidCouponView(context);
				invalidCouponView.setOnClickCouponListener(this::onCouponClicked);
				return new PointBannerViewHolder(invalidCouponView);
			}
		}
	}

	/**
	 * Implemented by the activity to receive the coupon whose exchange button was tapped.
	 */
	public interface ExchangeClickListener {
		void onClickExchange(Coupon coupon);
	}
}
