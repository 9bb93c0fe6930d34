/*
 * Renders one shipping option in checkout as a row with a radio button, a name, tags, a fee and
 * per-delivery-type description lines, all inflated into this view from shipping_radio_layout.
 * setupData passes the row's data to a ShippingRadioPresenter built with this view and installs
 * the click handlers, which read the presenter's position and profile type when tapped. Row and
 * "other option" taps go to the one OnShippingViewItemClickListener set through
 * setOnCheckRadioClickListener; taps while it is null do nothing. addDescriptionView picks colors
 * from the row's selected state at call time, so setRadioCheckState should run before description
 * lines are added for their colors to match.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.ViewFinder
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.views.custom.RoundedBackgroundSpan as RoundedTagSpan
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem as DisplayShippingTypeListWrapper
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShippingFeeText as ShippingStringConverter
import com.torlanix.shipping.ShippingType as ShippingProfileDef
import com.torlanix.text.TextHolder
import com.torlanix.text.TextWrapper as StringDecorate

class ShippingRadioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseShippingView(context, attrs, defStyleAttr) {
    private var mOnClickListener: OnShippingViewItemClickListener? = null
    /**
     * The presenter gets this view; its mPosition and mShippingProfileTypeDef are read inside the
     * click handlers at tap time, not when they are set up.
     */
    private val presenter = ShippingRadioPresenter(this)
    private val mShippingStringConverter = ShippingStringConverter()
    internal val mInflater = LayoutInflater.from(context)
    /**
     * attachToRoot is true, so the layout's views become children of this view, and the bindView
     * lookups below search this view for their ids.
     */
    private val view = mInflater.inflate(R.layout.shipping_radio_layout, this, true)
    private val mRadioBtn: RadioButton by ViewFinder.bindView<RadioButton>(this, R.id.shipping_radio_btn)
    internal val mDisplayName: TextView by ViewFinder.bindView<TextView>(this, R.id.shipping_radio_displayname)
    private val mOtherOption: TextView by ViewFinder.bindView<TextView>(
        this,
        R.id.shipping_radio_other_option
    )
    val mShippingDes: LinearLayout by ViewFinder.bindView(
        this,
        R.id.shipping_radio_description
    )
    internal val mShippingRadioTagLayout: LinearLayout by ViewFinder.bindView(
        this,
        R.id.shipping_radio_tag_layout
    )
    internal val mStorePickUp: TextView by ViewFinder.bindView(
        this,
        R.id.shipping_radio_store_pickup
    )
    internal val mTotalFee: TextView by ViewFinder.bindView(
        this,
        R.id.shipping_radio_totalfee
    )
    private val mRecommendTag: TextView by ViewFinder.bindView(
        this,
        R.id.shipping_radio_recommend_tag
    )

    /**
     * Each call replaces both click listeners, so a reused row reports for the newest wrapper and
     * presenter data only.
     */
    override fun setupData(
        i: Int,
        wrapper: DisplayShippingTypeListWrapper,
        shipping: List<ShopShippingTypeDisplaySettingDetail>?
    ) {
        presenter.setData(i, wrapper, shipping)
        mOtherOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mOnClickListener != null) {
                    mOnClickListener!!.onOtherOptionClick(presenter.mPosition)
                }
            }
        })
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                // Oversea shipping reports the first delivery type id instead of the position
                if (presenter.mShippingProfileTypeDef ==
                    ShippingProfileDef.Oversea.name
                ) {
                    if (mOnClickListener == null) {
                        return
                    }
                    // The wrapper must hold at least one delivery type, since get(0) throws on an
                    // empty list.
                    mOnClickListener!!.onItemRemoved(
                        wrapper.shippingType
                            .getDeliveryTypeLists().get(0).getId()
                    )
                } else {
                    if (mOnClickListener != null) {
                        // Every type other than Oversea reports the row's position instead of an
                        // id.
                        mOnClickListener!!.onQuantityChanged(presenter.mPosition)
                    }
                }
            }
        })
    }

    /**
     * The radio itself is made unclickable so taps fall through to the row's click listener;
     * isSelected set here later picks the description colors.
     */
    fun setRadioCheckState(isChecked: Boolean) {
        mRadioBtn.isClickable = false
        mRadioBtn.isChecked = isChecked
        this.isSelected = isChecked
    }

    internal fun getDisplayName(
        name: String?,
        shippingProfileDef: ShippingProfileDef
    ): String {
        // Falls back to the profile type's label when StringUtils.isEmpty reports the name empty;
        // otherwise the name is used, with null mapped to an empty string.
        return if (StringUtils.isEmpty(name)) {
            shippingProfileDef.getLabel(context)
        } else {
            name ?: ""
        }
    }

    internal fun setDisplayName(@DrawableRes drawableId: Int, title: CharSequence) {
        // The drawable goes at the start of the text with its intrinsic size, replacing any other
        // compound drawables.
        mDisplayName.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(drawableId, null), null, null, null)
        mDisplayName.setText(title)
    }

    fun setRecommendTag(isRecommend: Boolean) {
        if (isRecommend) {
            mRecommendTag.setVisibility(VISIBLE)
        } else {
            mRecommendTag.setVisibility(GONE)
        }
    }

    fun setOtherOption(isShow: Boolean) {
        if (isShow) {
            mOtherOption.setVisibility(VISIBLE)
        } else {
            mOtherOption.setVisibility(GONE)
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun addDescriptionView(
        deliveryTypeList: DeliveryTypeList,
        isOversea: Boolean,
        isNormalOnly: Boolean
    ) {
        // Inflated with no parent; it only joins the row at the end, and only if its text is not
        // empty.
        val view: View = mInflater.inflate(R.layout.shoppingcart_delivery_temperature_item, null)
        val shippingDescription = view.findViewById<TextView>(R.id.shipping_delivery_description)
        val shippingDescriptionString = ""
        // Oversea rows leave out the type name, so their line holds just the fee text.
        val sb = shippingDescriptionString + if (!isOversea) (deliveryTypeList.getTypeName() ?: "") else ""
        var shippingFeeString = mShippingStringConverter.getShippingFeeText(deliveryTypeList, !isNormalOnly).toString()
        // Only non-Oversea, non-empty fee text is wrapped by the
        // shoppingcart_text_with_parentheses format; Oversea fee text stays as returned.
        if (!isOversea && shippingFeeString.length != 0) {
            shippingFeeString =
                getContext().getString(R.string.shoppingcart_text_with_parentheses, shippingFeeString)
        }

        // Color comes from isSelected now; lines already added are not recolored when the
        // selection changes later.
        if (isSelected) {
            shippingDescription.setTextColor(getResources().getColor(R.color.cms_color_black_20))
        } else {
            shippingDescription.setTextColor(getResources().getColor(R.color.cms_color_black_40))
        }

        // Bookable pickup types get the can-book-pickup-date text as a prefix tag ahead of the
        // name and fee.
        if (deliveryTypeList.canBookingPickupDate()) {
            val fontColorRes: Int
            val backgroundColorRes: Int
            // Selected rows get black_20 text on regularYellow; unselected rows get black_735 on
            // black_94.
            if (isSelected) {
                fontColorRes = R.color.cms_color_black_20
                backgroundColorRes = R.color.cms_color_regularYellow
            } else {
                fontColorRes = R.color.cms_color_black_735
                backgroundColorRes = R.color.cms_color_black_94
            }
            val tag1 = getContext().getString(R.string.shoppingcart_can_book_pickup_date)
            val textLabel = sb + shippingFeeString
            val spannableString = SpannableStringBuilder(tag1 + textLabel)
            // Radius 10dp, horizontal padding 5dp and vertical padding 2dp are turned into pixels
            // with the screen's display metrics.
            val cornerRadius: Float = DisplayUtils.dpToPixel(10f, context.resources.displayMetrics).toFloat()
            val paddingH: Int = DisplayUtils.dpToPixel(5f, context.resources.displayMetrics)
            val paddingV: Int = DisplayUtils.dpToPixel(2f, context.resources.displayMetrics)
            // The span runs from 0 to tag1.length, so only the prefix gets the rounded background
            // and the name and fee stay plain.
            spannableString.setSpan(
                RoundedTagSpan(
                    Paint.Style.FILL_AND_STROKE,
                    context.resources.getColor(fontColorRes),
                    context.resources.getColor(backgroundColorRes),
                    cornerRadius,
                    paddingH,
                    paddingV
                ),
                0,
                tag1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            shippingDescription.setText(spannableString)
        } else {
            shippingDescription.text = sb + shippingFeeString
        }
        // Example: an Oversea type whose fee text is empty and that can't book a pickup date gives
        // empty text, so no line is added.
        if (shippingDescription.text.length > 0) {
            mShippingDes.addView(view)
        }
    }

    /**
     * Passing null clears the listener, after which both click handlers ignore taps.
     */
    override fun setOnCheckRadioClickListener(listener: OnShippingViewItemClickListener?) {
        this.mOnClickListener = listener
    }

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so the layout is
        // already inflated when gravity is set here.
        setGravity(Gravity.CENTER_VERTICAL)
    }

    companion object {
        /**
         * Null gives an empty string; when isCheck is true the text is rebuilt through TextWrapper
         * over a TextHolder, otherwise it is returned unchanged.
         */
        fun decorateDisplayString(displayString: String?, isCheck: Boolean): CharSequence {
            if (displayString == null) {
                return ""
            }
            var result: CharSequence = displayString
            if (isCheck) {
                result = StringDecorate(TextHolder(displayString)).build()
            }
            return result
        }
    }

    /**
     * Store pickup's store list: the shop's stores that take pickups.
     */
    class StorePickupClickListener(private val view: ShippingRadioView) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tapped view v is ignored; the row's own context is used to open the store list.
            Navigator.openShoppingCartStoreList(view.context)
        }
    }
}
