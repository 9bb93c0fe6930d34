/*
 * Shows one scrollable list that mixes coupon cards, category rows, product cards and an
 * empty-state row. Each wrapper's itemViewType is returned by getItemViewType, and
 * onCreateViewHolder matches it against the ItemPosition values to build a holder.
 * onBindViewHolder then picks its branch by holder class and casts the wrapper's itemData to the
 * type that branch expects. The click and item-view listeners are handed to holders when they are
 * created, so they must be set before the list is first laid out.
 */
package com.torlanix.module.coupon.ui.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.views.productinfo.IProductInfoImageList
import com.torlanix.category.SalePageListItemWrapper
import com.torlanix.category.productcardcomponent.ProductCardComponentView as SalePageBaseItemCardView
import unnamed.SmallProductCardComponentView as SalePageSmallItemCardView
import com.torlanix.categorytree.v2.model.CategoryNode as IWrapper
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.helper.ButtonStyler
import com.torlanix.module.coupon.R as CouponR
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.model.Coupon.CouponStatus
import com.torlanix.module.coupon.ui.product.mapping.CategoryViewHolder
import com.torlanix.module.coupon.ui.product.mapping.CouponProductCouponViewHolder
import com.torlanix.module.coupon.ui.product.mapping.CouponProductProductViewHolder
import com.torlanix.module.coupon.ui.product.mapping.CouponProductViewHolder
import com.torlanix.module.coupon.ui.product.mapping.ProductEmptyViewHolder
import com.torlanix.module.coupon.ui.view.AvailableCouponCard
import com.torlanix.module.coupon.ui.view.CollectedCouponView
import com.torlanix.module.coupon.ui.view.ExchangeCouponCard
import com.torlanix.module.coupon.ui.view.ExchangedCouponView
import com.torlanix.module.coupon.ui.view.InvalidCouponView
import com.torlanix.module.coupon.ui.view.PointInvalidCouponTicketView
import com.torlanix.module.coupon.ui.view.PreLoadCouponTicketView

/**
 * from is passed to the coupon and product holders, and the coupon branch compares it with
 * "arg_from_shopping_cart". viewTypeForFA reaches only the product cards.
 */
class CouponProductAdapter(
    private val from: String,
    private val viewTypeForFA: String
) : RecyclerView.Adapter<CouponProductViewHolder<*>>() {

    /**
     * This value is read only in onCreateViewHolder. Holders built earlier keep the listener they
     * received, so assigning a new one later does not reach them.
     */
    var itemViewListener: OnItemViewListener<SalePage>? = null

    /**
     * Each wrapper's itemData must match its itemViewType: COUPON_VIEW and PRODUCT_EMPTY carry a
     * Coupon, CATEGORY carries an IWrapper, and PRODUCT carries a SalePage. A mismatch throws
     * ClassCastException in onBindViewHolder. Replacing or changing this list does not notify the
     * adapter by itself.
     */
    var list = ArrayList<CouponProductWrapper<*>>()

    var itemClickListener: OnItemClickListener? = null

    /**
     * Any view type other than 0, 1 or 2 falls to the empty-state holder, not only PRODUCT_EMPTY's
     * value of 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponProductViewHolder<*> {
        return when (viewType) {
            ItemPosition.COUPON_VIEW.position -> {
                val view = LayoutInflater.from(parent.context).inflate(CouponR.layout.coupon_product_coupon_view, parent, false)
                CouponProductCouponViewHolder(view, itemClickListener, from)
            }
            ItemPosition.CATEGORY.position -> {
                val view = LayoutInflater.from(parent.context).inflate(CouponR.layout.coupon_product_category, parent, false)
                CategoryViewHolder(view, itemClickListener)
            }
            ItemPosition.PRODUCT.position -> {
                // The product card is built in code rather than inflated, so onBindViewHolder can
                // later cast itemView straight to a card type.
                val view: View = SalePageSmallItemCardView(parent.context)
                CouponProductProductViewHolder(view, itemClickListener, itemViewListener, from, viewTypeForFA)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(CouponR.layout.coupon_product_empty, parent, false)
                ProductEmptyViewHolder(view, itemClickListener)
            }
        }
    }

    /**
     * The branch is chosen by the holder's class, which follows from the view type given to
     * onCreateViewHolder for this position.
     */
    override fun onBindViewHolder(holder: CouponProductViewHolder<*>, position: Int) {
        when (holder) {
            is CouponProductCouponViewHolder -> {
                val data = list[position].itemData as Coupon
                // A recycled holder still holds the card from its previous coupon. Clearing the
                // container first keeps cards from stacking.
                if (holder.couponViewContainer.childCount > 0) {
                    holder.couponViewContainer.removeAllViews()
                }
                // The when is used as a value, so it must cover every CouponStatus. A new status
                // will not compile until it gets a branch. Each bind creates a fresh card, and
                // each card that counts down gets its own new CountdownManager.
                val couponView: View = when (data.status) {
                    CouponStatus.EXCHANGED -> {
                        val exchangedView = ExchangedCouponView(holder.itemView.context)
                        exchangedView.setCountdownManager(CountdownManager())
                        exchangedView.setOnClickCouponListener(CouponProductCouponViewHolder.CouponSelectListener(holder))
                        exchangedView.bind(data)
                        exchangedView
                    }
                    CouponStatus.CAN_POINT_EXCHANGE, CouponStatus.COUPON_CANNOT_GET_POINT_INFO -> {
                        val exchangeCard = ExchangeCouponCard(holder.itemView.context)
                        exchangeCard.setCountdownManager(CountdownManager())
                        exchangeCard.setOnClickCouponListener(CouponProductCouponViewHolder.CouponChooseListener(holder))
                        exchangeCard.bind(data)
                        exchangeCard
                    }
                    CouponStatus.POINT_NOT_ENOUGH -> {
                        val pointInvalidView = PointInvalidCouponTicketView(holder.itemView.context)
                        pointInvalidView.setOnClickCouponListener(CouponProductCouponViewHolder.CouponViewClickListener(holder))
                        pointInvalidView.bind(data)
                        pointInvalidView
                    }
                    CouponStatus.BEFORE_USE_TIME, CouponStatus.COLLECTED -> {
                        val collectedView = CollectedCouponView(holder.itemView.context)
                        collectedView.setCountdownManager(CountdownManager())
                        collectedView.setOnClickCouponListener(CouponProductCouponViewHolder.CouponUseClickListener(holder))
                        collectedView.bind(data)
                        collectedView
                    }
                    CouponStatus.BEFORE_COLLECT_TIME, CouponStatus.AVAILABLE -> {
                        val availableCard = AvailableCouponCard(holder.itemView.context)
                        availableCard.setCountdownManager(CountdownManager())
                        availableCard.setOnClickCouponListener(CouponProductCouponViewHolder.CouponTapListener(holder))
                        // The available card is filled through updateCoupon with both flags false,
                        // not through bind like the other cards.
                        availableCard.updateCoupon(data, false, false)
                        availableCard
                    }
                    // The pre-load placeholder gets no click listener, so tapping it does nothing
                    // here.
                    CouponStatus.PRE_LOAD -> {
                        val preLoadView = PreLoadCouponTicketView(holder.itemView.context)
                        preLoadView.bind(data)
                        preLoadView
                    }
                    CouponStatus.USED,
                    CouponStatus.UNKNOWN,
                    CouponStatus.AFTER_USE_TIME,
                    CouponStatus.NO_MORE_COUPONS,
                    CouponStatus.AFTER_COLLECT_TIME,
                    CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED,
                    CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED -> {
                        val invalidView = InvalidCouponView(holder.itemView.context)
                        invalidView.setOnClickCouponListener(CouponProductCouponViewHolder.CouponItemClickListener(holder))
                        invalidView.bind(data)
                        invalidView
                    }
                }
                // Index 0 puts the card ahead of any other child that the container's layout
                // already holds.
                holder.couponViewContainer.addView(couponView, 0)
                // The use button shows only for collected or exchanged coupons outside the shopping cart
                if ("arg_from_shopping_cart" != holder.from && data.isUnlimited
                    && data.status != CouponStatus.USED
                    && (data.status == CouponStatus.COLLECTED || data.status == CouponStatus.EXCHANGED)
                ) {
                    holder.couponUseBtn.visibility = View.VISIBLE
                } else {
                    holder.couponUseBtn.visibility = View.GONE
                }
                // The listener is set even when the button is GONE, so it is ready once a later
                // bind shows the button.
                holder.couponUseBtn.setOnClickListener(CouponProductCouponViewHolder.UseBtnClickListener(holder, data))
            }
            is CategoryViewHolder -> {
                val categoryWrapper: IWrapper = list[position].itemData as IWrapper
                // A null or empty name hides the label completely instead of leaving a blank line.
                if (categoryWrapper.category.name.isNullOrEmpty()) {
                    holder.nameText.visibility = View.GONE
                } else {
                    holder.nameText.text = categoryWrapper.category.name
                    holder.nameText.visibility = View.VISIBLE
                }
                // A count of 12 is shown through the format string as "12". A count of 0 hides the
                // text.
                if (categoryWrapper.category.count != 0) {
                    holder.countText.text = holder.itemView.context.getString(
                        CouponR.string.coupon_product_total_product_count,
                        categoryWrapper.category.count.toString()
                    )
                    holder.countText.visibility = View.VISIBLE
                } else {
                    holder.countText.visibility = View.GONE
                }
                holder.itemView.setOnClickListener(holder.CategoryClickListener(categoryWrapper))
            }
            is CouponProductProductViewHolder -> {
                val salePage: SalePage =
                    list[position].itemData as SalePage
                // The impression is reported on every bind, so a row that scrolls back into view
                // is reported again.
                holder.itemViewListener?.onItemView(salePage, position)
                holder.data = salePage
                // This cast works because onCreateViewHolder always builds product holders around
                // the small card view.
                val smallItemCardView = holder.itemView as SalePageBaseItemCardView
                // Styling gets the adapter position, so the same product can be styled differently
                // at a different position.
                ButtonStyler.styleButton(smallItemCardView, position)
                val smallItemWrapper = SalePageListItemWrapper(salePage)
                smallItemCardView.bind(smallItemWrapper, holder.from, holder.viewTypeForFA)
                smallItemCardView.setSoldOut(smallItemWrapper)
                // The image-list path needs both conditions: the card must implement
                // IProductInfoImageList and picList must be non-null. Otherwise the single picture
                // comes from the wrapper.
                if (smallItemCardView is IProductInfoImageList && salePage.picList != null) {
                    (smallItemCardView as IProductInfoImageList).apply {
                        setImageUrls(salePage.picList)
                        setSalePageId(salePage.salePageId.toString())
                    }
                } else {
                    smallItemCardView.setPic(smallItemWrapper)
                }
            }
            is ProductEmptyViewHolder -> {
                val data: Coupon = list[position].itemData as Coupon
                val context = holder.itemView.context
                // An unlimited coupon that is not preloaded gets the offline text, the go-to-store
                // button and the see-store action. Any other coupon gets the no-usable-coupon
                // message with both buttons hidden.
                if (data.isUnlimited && !data.isPreloaded) {
                    holder.emptyText.text = context.getString(CouponR.string.coupon_tag_offline)
                    holder.goToStoreButton.text =
                        context.getString(CouponR.string.coupon_product_go_to_store)
                    holder.goToStoreButton.visibility = View.VISIBLE
                    holder.emptyImage.setImageResource(CouponR.drawable.coupon_product_empty_invalid)
                    holder.actionButton.visibility = View.VISIBLE
                    holder.actionButton.text =
                        context.getString(CouponR.string.coupon_product_see_store)
                    holder.actionButton.setOnClickListener(holder.SeeStoreClickListener())
                } else {
                    holder.emptyText.text =
                        context.getString(CouponR.string.coupon_product_no_can_use_coupon)
                    holder.goToStoreButton.visibility = View.GONE
                    holder.emptyImage.setImageResource(CouponR.drawable.coupon_product_empty)
                    holder.actionButton.visibility = View.GONE
                }
                // The action button is styled on every bind, even when the branch above hid it.
                // COLLECTED gets the filled button with white text, and every other status gets
                // the blank button with red text.
                if (data.status == CouponStatus.COLLECTED) {
                    holder.actionButton.background =
                        context.getDrawable(CouponR.drawable.coupon_product_btn)
                    holder.actionButton.setTextColor(
                        context.resources.getColor(CouponR.color.cms_color_white)
                    )
                } else {
                    holder.actionButton.background =
                        context.getDrawable(CouponR.drawable.coupon_product_btn_blank)
                    holder.actionButton.setTextColor(
                        context.resources.getColor(CouponR.color.cms_color_regularRed)
                    )
                }
            }
        }
    }

    /**
     * The wrapper's stored number is returned unchanged, so it must equal one of the ItemPosition
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemViewType
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * These numbers are view-type ids compared in onCreateViewHolder, not adapter positions.
     */
    enum class ItemPosition(val position: Int) {
        COUPON_VIEW(0),
        CATEGORY(1),
        PRODUCT(2),
        PRODUCT_EMPTY(3)
    }

    /**
     * Holders receive this interface when they are created. onGoToStoreListClick is overloaded,
     * with and without a coupon, so implementers must handle both.
     */
    interface OnItemClickListener {
        fun onCouponClick(coupon: Coupon)
        fun onCategoryClick(categoryWrapper: IWrapper)
        fun onProductClick(salePage: SalePage)
        fun onGoToStoreListClick()
        fun onGoToStoreListClick(coupon: Coupon)
        fun onCouponUseClick(coupon: Coupon)
        fun onAddCategoryClick(v: View?)
        fun onGetCouponClick(v: View?)
        fun onCategoryItemClick(category: com.torlanix.data.model.category.ICategory, v: View?)
        fun onProductItemClick(saleProduct: CouponProductWrapper<*>, v: View?)
    }
}
