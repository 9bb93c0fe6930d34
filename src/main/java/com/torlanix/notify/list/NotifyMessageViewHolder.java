/*
 * Binds one notification message into a list row: it picks a category icon by matching the
 * message's type string against the NotifyMessageType constants, shows or hides the title, sets
 * the content, and renders the message time through DateRangeFormatter. The four child views are
 * looked up once in the constructor and reused on every bind. Each bind therefore resets every
 * view it touches, so a recycled row does not keep values from its previous message.
 */
package com.torlanix.notify.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.type.NotifyMessageType;
import com.torlanix.data.model.NotifyMessage;

public class NotifyMessageViewHolder extends BaseViewHolder {

    private final ImageView icon;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView timeView;

    public NotifyMessageViewHolder(View itemView) {
        super(itemView);

        this.icon = itemView.findViewById(R.id.notify_list_item_icon);
        this.titleView = itemView.findViewById(R.id.notify_list_item_title);
        this.contentView = itemView.findViewById(R.id.notify_list_item_content);
        this.timeView = itemView.findViewById(R.id.notify_list_item_time);
    }

    /**
     * Any id above zero is loaded from the application resources. Zero or a negative id clears the
     * image, which bindItem uses to reset a recycled row before it chooses a new icon.
     */
    private void setIconResource(@DrawableRes int iconResId) {
        if (iconResId > 0) {
            icon.setImageDrawable(AppInitializer.application.getResources().getDrawable(iconResId));
        } else {
            icon.setImageDrawable(null);
        }
    }

    @Override
    public final void bindItem(Object item, int position) {
        NotifyMessage notifyMessage = (NotifyMessage) item;

        // set category icon
        setIconResource(0);
        // Matching ignores case and stops at the first constant whose string form equals the
        // message type. When no constant matches, notifyType stays null and the icon stays
        // cleared.
        NotifyMessageType notifyType = null;
        for (NotifyMessageType type : NotifyMessageType.values()) {
            if (notifyMessage.Type.equalsIgnoreCase(type.toString())) {
                notifyType = type;
                break;
            }
        }
        if (notifyType != null) {
            // Several constants share one icon through case fall-through. Any type not listed
            // reaches default and keeps the cleared icon.
            switch (notifyType) {
                case TradesOrderList:
                case TradesOrderDetail:
                case TradesOrderDetailV2:
                case StoreCloseCancel:
                case RegularOrder:
                case PartialPickupList:
                case PartialPickupHistory:
                    setIconResource(R.drawable.icon_member_trade);
                    break;
                case Coupon:
                case EcouponList:
                case MyECoupon:
                case ECoupon:
                    setIconResource(R.drawable.icon_member_coupon);
                    break;
                case Invoice:
                case InvoiceV2:
                    setIconResource(R.drawable.icon_member_winning);
                    break;
                case ShopAct:
                case AllAct:
                    setIconResource(R.drawable.icon_member_news);
                    break;
                case CustomerService:
                    setIconResource(R.drawable.icon_member_customer);
                    break;
                case LocationRewardPoint:
                    setIconResource(R.drawable.icon_member_point);
                    break;
                case TraceListPriceReduction:
                    setIconResource(R.drawable.icon_member_pricedrop);
                    break;
                case LoyaltyPoint:
                    setIconResource(R.drawable.ic_icon_loyalty_point);
                    break;
                default:
                    break;
            }
        }

        // set text
        if (notifyMessage.Title != null && !notifyMessage.Title.isEmpty()) {
            // A null or empty title hides the view with GONE, so the row collapses instead of
            // leaving a blank line. A present title must also restore VISIBLE, because the row may
            // be recycled from one that hid it.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(notifyMessage.Title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Content is set without a check, so a null content leaves the text empty.
        contentView.setText(notifyMessage.Content);

        // set datetime
        String timeText = DateRangeFormatter.forTime(notifyMessage.DateTime.getTimeLong()).build().toString();
        // The message time in epoch form goes through DateRangeFormatter's builder, and the string
        // form of the built result is shown.
        timeView.setText(timeText);
    }

}
