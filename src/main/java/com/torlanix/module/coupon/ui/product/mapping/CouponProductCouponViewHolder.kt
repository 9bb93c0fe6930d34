/*
 * View holder for a coupon row that forwards taps to the adapter's optional item listener. Its two
 * views are looked up lazily on first access. Each nested listener keeps a reference to the
 * holder. Six of them route a coupon click to onCouponClick with the coupon they receive, while
 * UseBtnClickListener routes a button tap to onGoToStoreListClick for the coupon it was built
 * with. When the holder's listener is null, every one of these taps does nothing.
 */
package com.torlanix.module.coupon.ui.product.mapping

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.CouponProductAdapter
import com.torlanix.module.coupon.ui.view.CouponClickListener

class CouponProductCouponViewHolder internal constructor(
        itemView: View,
        private val itemClickListener: CouponProductAdapter.OnItemClickListener?,
        val from: String) : CouponProductViewHolder<Coupon>(itemView) {


    /**
     * Found on first read, not at construction; the cast throws if no view has this id or it is
     * not a CardView.
     */
    val couponViewContainer: CardView by lazy { itemView.findViewById<View>(R.id.coupon_product_coupon_view_bg) as CardView }
    /**
     * Same lazy lookup; the cast throws when the view is absent.
     */
    val couponUseBtn: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_coupon_view_btn) as TextView }

    internal class CouponSelectListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }

    internal class CouponChooseListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }

    internal class CouponViewClickListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }

    /**
     * Unlike the other listeners, this one fixes its coupon at construction, so a holder rebound
     * to a different coupon needs a new instance or the old coupon is sent.
     */
    internal class UseBtnClickListener(private val holder: CouponProductCouponViewHolder, private val coupon: Coupon) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.itemClickListener?.onGoToStoreListClick(coupon)
        }
    }

    internal class CouponUseClickListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }

    internal class CouponTapListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }

    internal class CouponItemClickListener(private val holder: CouponProductCouponViewHolder) : CouponClickListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.itemClickListener?.onCouponClick(coupon)
        }
    }
}
