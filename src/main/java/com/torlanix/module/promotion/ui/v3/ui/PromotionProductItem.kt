/*
 * A RelativeLayout that shows one product card in a promotion list, filled from a wrapper that
 * holds a sale page, its position and a selected flag. Construction inflates the card layout,
 * strikes through the suggested price and loads the rank badge drawables once. setData must then
 * be called for each item. It switches between sold-out and available styling, shows or hides the
 * selection marks and the rank badge, loads the image and writes the title and prices. Every view
 * is reached through the ViewFinder delegates bound to ids in the inflated layout.
 */
package com.torlanix.module.promotion.ui.v3.ui

import com.torlanix.R

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torlanix.AppInitializer
import com.torlanix.drawable.DrawableUtils
import com.torlanix.base.activity.PriceTextViews
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.ViewFinder
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.display.ViewUtils
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper

class PromotionProductItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mPromoteProductImg: ImageView by ViewFinder.bindView<ImageView>(this, R.id.promote_salepage_img)
    private val mPromoteProductTitle: TextView by ViewFinder.bindView<TextView>(this, R.id.promote_salepage_title)
    private val mPromoteProductPrice: TextView by ViewFinder.bindView<TextView>(this, R.id.promote_salepage_price)
    private val mPromoteProductSuggestPrice: TextView by ViewFinder.bindView<TextView>(this, R.id.promote_salepage_suggest_price)
    /**
     * Unlike the other views this one is public, so code outside the class can reach the
     * add-wording label.
     */
    val mPromoteSalePageAddWording: TextView by ViewFinder.bindView<TextView>(this, R.id.promote_salepage_add_wording)
    private val mPromoteRank: ImageView by ViewFinder.bindView<ImageView>(this, R.id.promote_rank)
    private val mPromoteMask: View by ViewFinder.bindView<View>(this, R.id.promote_sold_out_mask)
    private val mPromoteSelectedItem: View by ViewFinder.bindView<View>(this, R.id.promote_select_item)
    private val mPromoteCheck: View by ViewFinder.bindView<View>(this, R.id.promote_check_confirm)
    private val mMaskView: View by ViewFinder.bindView<View>(this, R.id.promote_sold_out_mask_view)
    /**
     * Holds the number of entries in the rank_icons array, which is the highest rank that can get
     * a badge.
     */
    private var mMaxNumberOfRankingBadge: Int = 0

    /**
     * The array is read once in init and then indexed on every setData call.
     */
    private lateinit var mBadgeDrawables: TypedArray

    init {
        // Inflation attaches the layout to this view, and the bound ids exist only after it, so it
        // runs before any bound view is touched.
        LayoutInflater.from(context).inflate(R.layout.promote_salepage_layout, this, true)
        ViewUtils.adjustViewSize(this)
        setBackgroundColor(Color.WHITE)

        // OR-ing in the flag keeps the existing paint flags and adds only the strike-through, so
        // the suggested price shows crossed out.
        mPromoteProductSuggestPrice.paintFlags = mPromoteProductSuggestPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // This shadows the constructor's context, so the badge array is read through the
        // application context's resources.
        val context = AppInitializer.getContext()
        mBadgeDrawables = context.resources.obtainTypedArray(R.array.rank_icons)
        mMaxNumberOfRankingBadge = mBadgeDrawables.length()
    }

    fun setData(wrapper: PromotionSalePageWrapper) {
        val salePage = wrapper.salePage
        val position = wrapper.position

        // Each branch writes both states of every view it styles, so a card reused for another
        // item loses the previous item's styling.
        if (salePage.isSoldOut) {
            mPromoteMask.visibility = View.VISIBLE
            mMaskView.visibility = View.VISIBLE

            mPromoteSalePageAddWording.isEnabled = false

            val wording_gray_color = Color.parseColor("#dddddd")

            mPromoteSalePageAddWording.setTextColor(wording_gray_color)
            mPromoteProductPrice.setTextColor(Color.parseColor("#999999"))

            // This branch sets no fill colour, so only the 1 dp border with 5 dp corners is drawn.
            val gd = GradientDrawable()
            gd.setStroke(DisplayUtils.dpToPx(1f, resources.displayMetrics), CmsColorHelper.getInstance().getBlack865Color(wording_gray_color))
            gd.cornerRadius = DisplayUtils.dpToPx(5f, resources.displayMetrics).toFloat()

            mPromoteSalePageAddWording.background = gd
        } else {
            mPromoteMask.visibility = View.GONE
            mMaskView.visibility = View.GONE

            mPromoteSalePageAddWording.isEnabled = true

            val redColor = CmsColorHelper.getInstance().getRedColor(resources.getColor(R.color.font_item_addtobuy))
            mPromoteSalePageAddWording.setTextColor(redColor)

            mPromoteProductPrice.setTextColor(Color.parseColor("#ff5353")) //default
            val price_color = CmsColorHelper.getInstance().getMoneyColor(Color.parseColor("#ff5353"))
            mPromoteProductPrice.setTextColor(price_color)

            val gd = GradientDrawable()
            gd.setColor(Color.parseColor("#ffffff")) //default
            gd.setStroke(DisplayUtils.dpToPx(1f, resources.displayMetrics), CmsColorHelper.getInstance().getRedColor(resources.getColor(R.color.font_item_addtobuy)))
            gd.cornerRadius = DisplayUtils.dpToPx(5f, resources.displayMetrics).toFloat()

            mPromoteSalePageAddWording.background = gd
        }

        if (wrapper.isSelected) {
            mPromoteCheck.visibility = View.VISIBLE

            mPromoteSelectedItem.visibility = View.VISIBLE
        } else {
            mPromoteCheck.visibility = View.GONE

            mPromoteSelectedItem.visibility = View.GONE
        }

        // The rank must be between 1 and 9 and no larger than the badge count. With 5 badges, rank
        // 3 uses index 2. Rank 0, rank 10, and rank 7 all hide the badge.
        if (wrapper.salePage.rank in 1..9 && wrapper.salePage.rank <= mMaxNumberOfRankingBadge) {
            mPromoteRank.visibility = View.VISIBLE
            // The drawable is picked by the rank value, not by the wrapper position.
            mPromoteRank.setImageDrawable(mBadgeDrawables.getDrawable(wrapper.salePage.rank - 1))
            DrawableUtils.setRankBackground(mPromoteRank, R.id.bg_common_rank, StyleColors.getPrimaryButtonBackgroundColor())
        } else {
            mPromoteRank.visibility = View.GONE
        }

        ImageLoader.with(context).load("https:" + salePage.salePageImageUrl, mPromoteProductImg)

        mPromoteProductTitle.text = salePage.title

        // The price view and the suggested price view are paired here, and both values are passed
        // to setPrice together.
        val priceTextViews = PriceTextViews(mPromoteProductPrice, mPromoteProductSuggestPrice)
        priceTextViews.setPrice(salePage.price, salePage.suggestPrice)
    }
}
