/*
 * RecyclerView view holders for a store's coupon list: an abstract base with a bindView that takes
 * a coupon item and an image loader, plus four subclasses. Only NormalViewHolder fills in views.
 * It looks up its child views once when built. On each bind it loads the image, sets the texts,
 * picks the mask state from usage status, adapterType and stock, and wires the row click to the
 * supplied callback. The section, show-more and unknown holders ignore bind calls.
 */
package com.torlanix.module.coupon.ui.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.TorlaNixApp
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.store.StoreCouponListAdapter
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Callers can bind any row through this type; each subclass decides how much of the item it uses.
 */
abstract class StoreCouponListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindView(item: PhpCouponItem, imageLoader: ImageLoader)

    class NormalViewHolder(
        view: View,
        private val itemClick: StoreCouponListAdapter.CouponListItemClick?,
        private val adapterType: Int
    ) : StoreCouponListViewHolder(view) {

        private val rootView: View = view

        // Child views are found once per holder, so rebinding a recycled row reuses these
        // references instead of searching the tree again.
        private val ticketImage: ImageView = rootView.findViewById(R.id.store_coupon_ticket_img)
        private val shopNameText: TextView = rootView.findViewById(R.id.store_coupon_ticket_shop_name)
        private val titleText: TextView = rootView.findViewById(R.id.store_coupon_ticket_title)
        private val qtyText: TextView = rootView.findViewById(R.id.store_coupon_ticket_qty)
        private val disableMask: ImageView = rootView.findViewById(R.id.store_coupon_ticket_disable_mask)
        private val statusMask: TextView = rootView.findViewById(R.id.store_coupon_ticket_status_mask)
        private val takeTimeText: TextView = rootView.findViewById(R.id.store_coupon_ticket_end_time)

        override fun bindView(item: PhpCouponItem, imageLoader: ImageLoader) {
            imageLoader.load(StringUtils.orDefault(item.content.uuid, ""), ticketImage)

            titleText.setText(item.coupon.name)

            shopNameText.setText(item.shop.title)


            // Branch order matters. A coupon the user already used gets the used mask and tick
            // whatever adapterType is. Stock and enabled state are checked only when adapterType
            // is 0, and any other type clears both masks. Every branch sets both visibilities,
            // because a recycled holder keeps the previous item's state.
            if (item.coupon.user_usage_status) {
                disableMask.visibility = View.VISIBLE
                statusMask.visibility = View.VISIBLE
                statusMask.setText(R.string.coupon_list_alreadyuse)
                statusMask.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coupon_tick, 0, 0, 0)
                statusMask.compoundDrawablePadding = DisplayUtils.dpToPx(3.0f, TorlaNixApp.getAppResources().displayMetrics)
            } else if (adapterType == 0) {
                // Stock needs count_limit strictly above usage_limit: limits of 10 and 10 count as
                // out of stock, while 10 and 9 count as in stock.
                val isCouponValidAndInStock = item.coupon.isEnabled && item.coupon.count_limit > item.coupon.usage_limit
                if (isCouponValidAndInStock) {
                    disableMask.visibility = View.GONE
                    statusMask.visibility = View.GONE
                } else {
                    disableMask.visibility = View.VISIBLE
                    statusMask.visibility = View.VISIBLE
                    statusMask.setText(R.string.coupon_already_out_of_ticket)
                    // Clears the tick icon that a recycled holder may still carry from a used
                    // coupon.
                    statusMask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                disableMask.visibility = View.GONE
                statusMask.visibility = View.GONE
            }

            // The type is compared with a string resource. INVISIBLE rather than GONE keeps the
            // quantity's layout space, so neighbouring views do not shift.
            if (item.coupon.type == TorlaNixApp.getContext().getString(R.string.coupon_type_unlimited)) {
                qtyText.visibility = View.INVISIBLE
            } else {
                qtyText.visibility = View.VISIBLE
            }

            // The count text is set even when hidden, so it is current if a later bind shows it
            // again.
            qtyText.text = TorlaNixApp.getAppResources().getString(R.string.coupon_total_count, item.coupon.count_limit)


            takeTimeText.text = TorlaNixApp.getAppResources().getString(R.string.coupon_list_use_time, formatDate(item.coupon.use_start_date), formatDate(item.coupon.use_end_date))

            // The listener is replaced on each bind, so a click reports the item now shown. With a
            // null itemClick, a click does nothing.
            rootView.setOnClickListener({ itemClick?.onItemClick(item) })
        }

        // Parses with the date_format_yyyy_mm_dd_hh_mm_ss resource pattern and reformats with
        // date_format_yyyy_mm_dd, using the default locale and time zone. If parsing throws
        // ParseException, the input string is returned unchanged. New formatters are built on
        // every call, so none are shared between binds.
        private fun formatDate(dateString: String): String {
            var result = dateString
            try {
                val GMTSdf = SimpleDateFormat(TorlaNixApp.getAppResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss))
                val date = GMTSdf.parse(dateString)

                val sdfSimple = SimpleDateFormat(TorlaNixApp.getAppResources().getString(R.string.date_format_yyyy_mm_dd))
                result = sdfSimple.format(date)
            } catch (e: ParseException) {
                // unparsable dates are shown as they are
            }

            return result
        }
    }

    /**
     * Binding is a no-op, so this row shows only what its layout holds.
     */
    class CouponSectionViewHolder(itemView: View) : StoreCouponListViewHolder(itemView) {
        override fun bindView(item: PhpCouponItem, imageLoader: ImageLoader) {
            // do nothing
        }
    }

    class CouponShowMoreViewHolder(itemView: View) : StoreCouponListViewHolder(itemView) {
        override fun bindView(item: PhpCouponItem, imageLoader: ImageLoader) {
            // do nothing
        }
    }

    class UnknownCouponViewHolder(itemView: View) : StoreCouponListViewHolder(itemView) {
        override fun bindView(item: PhpCouponItem, imageLoader: ImageLoader) {
            // do nothing
        }

    }
}
