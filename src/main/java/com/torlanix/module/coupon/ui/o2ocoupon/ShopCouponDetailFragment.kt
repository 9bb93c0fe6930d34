/*
 * Shows the details of one shop coupon and drives its take/use button on behalf of a presenter.
 * onCreate builds the presenter from a CouponDataSource repo, the coupon id in the arguments and
 * the take-direct flag. onResume asks the presenter to load the detail. The overridden contract
 * methods then fill the text sections, the VIP badge and one of several button states. The
 * take-direct flag lives on the presenter and is written to the saved state so it survives
 * recreation. Using a coupon pushes a CouponUsingFragment onto the back stack, and onDestroyView
 * clears the presenter.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torlanix.R as TorlaNixR
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.menu.helpers.ProductMenuClickedListener
import com.torlanix.base.menu.helpers.ProductMenuHelper
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.navigation.FragmentNavigator
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.base.views.dialog.alert.DialogBuilder
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.UiUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.view.ShopCouponDetailBottomButton
import com.torlanix.share.content.ShareContent
import com.torlanix.share.dialog.ShareDialogBuilder
import com.torlanix.drawable.DrawableUtils
import debug.DebugLogger
import java.text.ParseException

class ShopCouponDetailFragment : ActionBarFragment(), ShopCouponDetailContract.View {
    /**
     * Assigned in onAttach only when the host context is a FragmentActivity; onCreate reads it to
     * build the repo, so it must be set by then.
     */
    private lateinit var attachedActivity: FragmentActivity
    private lateinit var presenter: ShopCouponDetailContract.Presenter

    private lateinit var progressBar: ProgressBar
    private lateinit var couponImg: ImageView
    private lateinit var couponTitle: TextView
    private lateinit var couponVipBadge: TextView
    private lateinit var couponCount: TextView
    private lateinit var explainContent: TextView
    private lateinit var familyDesc: TextView
    private lateinit var useRangeContent: TextView
    private lateinit var useShopContent: TextView
    private lateinit var commentView: View
    private lateinit var commentContent: TextView
    private lateinit var takeButton: ShopCouponDetailBottomButton

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentActivity) {
            attachedActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Falls back to 0 when there are no arguments; Bundle.getInt also gives 0 for a missing
        // key.
        var couponId = arguments?.getInt(ARG_IN_COUPON_ID) ?: 0
        val view: ShopCouponDetailContract.View = this
        // The repo is built from the attached activity, which is why onAttach has to run before
        // this.
        val repo: ShopCouponDetailRepo = CouponDataSource(attachedActivity)

        presenter = ShopCouponDetailPresenter(view, repo, couponId).apply {
            // The take-direct flag is read from the saved state, else from the fragment arguments,
            // and defaults to false when both are absent.
            isTakeDirect = savedInstanceState?.getBoolean(ARG_IN_IS_TAKE_DIRECT)
                ?: arguments?.getBoolean(ARG_IN_IS_TAKE_DIRECT) ?: false
        }

        // Logs the coupon serial label followed by the id the presenter was built with.
        DebugLogger.getInstance().log(activity, getString(R.string.coupon_detail_serial) + presenter.couponId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the flag, including the true value set when a user who is not logged in taps
        // take, so a recreated fragment restores it in onCreate.
        outState.putBoolean(ARG_IN_IS_TAKE_DIRECT, presenter.isTakeDirect)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.shop_coupon_detail_fragment, container, false)

        progressBar = view.findViewById(R.id.coupon_progressbar)
        couponImg = view.findViewById(R.id.id_img_coupon_pic)
        couponTitle = view.findViewById(R.id.id_tv_coupon_detail_titlebar)
        couponVipBadge = view.findViewById(R.id.id_tv_coupon_vip)
        couponCount = view.findViewById(R.id.id_tv_coupon_count)
        // explain
        val layoutExplainView = view.findViewById<View>(R.id.id_inc_coupon_detail_item_explain)
        // Every included section reuses the same item layout, so title and content ids are looked
        // up inside each include; a lookup on the root would only find the first section's views.
        val explainTitle = layoutExplainView.findViewById<TextView>(R.id.id_tv_coupon_item_description_title)
        explainContent = layoutExplainView.findViewById(R.id.id_tv_coupon_item_description_content)
        familyDesc = layoutExplainView.findViewById(R.id.id_tv_coupon_item_description_family)
        // useRange
        val layoutUseRangeView = view.findViewById<View>(R.id.id_inc_coupon_detail_item_expire)
        val useRangeTitle = layoutUseRangeView.findViewById<TextView>(R.id.id_tv_coupon_item_description_title)
        useRangeContent = layoutUseRangeView.findViewById(R.id.id_tv_coupon_item_description_content)
        // useShop
        val layoutUseStoreView = view.findViewById<View>(R.id.id_inc_coupon_detail_item_branch_store)
        val useShopTitle = layoutUseStoreView.findViewById<TextView>(R.id.id_tv_coupon_item_description_title)
        useShopContent = layoutUseStoreView.findViewById(R.id.id_tv_coupon_item_description_content)
        // comment
        commentView = view.findViewById(R.id.id_inc_coupon_detail_item_comment)
        val commentTitle = commentView.findViewById<TextView>(R.id.id_tv_coupon_item_description_title)
        commentContent = commentView.findViewById(R.id.id_tv_coupon_item_description_content)
        // 注意事項
        val layoutAttentionView = view.findViewById<View>(R.id.id_inc_coupon_detail_item_attention)
        val attentionTitle = layoutAttentionView.findViewById<TextView>(R.id.id_tv_coupon_item_description_title)
        val attentionContent = layoutAttentionView.findViewById<TextView>(R.id.id_tv_coupon_item_description_content)

        takeButton = view.findViewById(R.id.coupon_detail_status_btn)

        // Section titles and the attention text are fixed strings set once here; the other
        // contents are filled when coupon data arrives.
        explainTitle.text = getString(R.string.coupon_explain)
        useRangeTitle.text = getString(R.string.coupon_expire)
        useShopTitle.text = getString(R.string.coupon_branch_store)
        commentTitle.text = getString(R.string.coupon_comment)
        attentionTitle.text = getString(R.string.coupon_warning)
        attentionContent.text = getString(R.string.coupon_warning_content)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setTitle(R.string.coupon_detail_title)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The share icon only acts once presenter.couponItem is loaded; a tap before that does
        // nothing.
        ProductMenuHelper(attachedActivity, menu, object : ProductMenuClickedListener {
            override fun onShareIconClicked() {
                val item = presenter.couponItem
                if (item != null) {
                    AnalyticsTracker.logCategoryEvent(
                        getString(R.string.ga_category_share_coupon),
                        getString(R.string.ga_action_share),
                        item.content.id.toString()
                    )

                    // Share text is built from the shop title, the coupon name and the content id,
                    // and the same id is logged to analytics.
                    val shareContent = ShareContent(context, item.shop.title, item.coupon.name, item.content.id)
                    ShareDialogBuilder().setTitle(shareContent.title)
                        .setMessage(shareContent.message)
                        .build().show(attachedActivity)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // The analytics screen name is reassigned on every start.
        screenName = getString(R.string.ga_screen_name_coupon_detail)
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume rather than once in onCreate, so the screen is refreshed
        // whenever the user returns to it.
        presenter.loadCouponDetail()
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun showCouponTakedOverErrorDialog() {
        DialogBuilder(attachedActivity)
                .setTitle(R.string.coupon_taked_over_dialog_title)
                .setPositiveButton(object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // Confirming the dialog leaves this screen through the activity's back
                        // handling.
                        attachedActivity.onBackPressed()
                    }
                })
                .show()
    }

    override fun takeCouponSuccessfully(item: PhpCouponItem) {
        // After a successful take, the button switches to the taken state, whose click opens the
        // use confirmation.
        setTakeButtonAlreadyUsed(item)

        UiUtils.showShortToast(attachedActivity, getString(R.string.coupon_receive_success))
    }

    override fun setTitleAndImage(mCouponItem: PhpCouponItem) {
        // A missing content block shows an empty title and passes an empty uuid to the image
        // loader.
        couponTitle.text = mCouponItem.content?.title ?: ""

        val imageLoader = ImageLoader.getInstance(attachedActivity)
        imageLoader.load(mCouponItem.content?.uuid ?: "", couponImg)

        AnalyticsTracker.logViewScreen(
            getString(R.string.fa_coupon_detail), mCouponItem.content?.title
            ?: "", presenter.couponId.toString()
        )
    }

    override fun setIsKindGift() {
        // Styles the badge as a rounded rectangle with a 2dp radius and a 32x19dp size. Border and
        // text colors come from the CMS color helper.
        couponVipBadge.visibility = View.VISIBLE
        couponVipBadge.setText(R.string.coupon_vip_badge_text)
        val bg = GradientDrawable()
        // dpToPx returns an integer pixel count, converted here because setCornerRadius takes a
        // float.
        bg.setCornerRadius(DisplayUtils.dpToPx(2f, attachedActivity.resources.displayMetrics).toFloat())
        bg.setSize(
            DisplayUtils.dpToPx(32f, attachedActivity.resources.displayMetrics),
            DisplayUtils.dpToPx(19f, attachedActivity.resources.displayMetrics)
        )
        couponVipBadge.background = bg
        DrawableUtils.applyBorderColors(
            couponVipBadge,
            CmsColorHelper.getInstance().getRedAlpha8Color(StyleColors.getToBeConfirmedMColor()),
            CmsColorHelper.getInstance().getRedAlpha8Color(StyleColors.getToBeConfirmedMColor())
        )
        DrawableUtils.applyTextColor(
            couponVipBadge,
            CmsColorHelper.getInstance().getRedAlpha60Color(StyleColors.getFixedFFFFFFColor())
        )
    }

    override fun setIsTypeNotLimit() {
        couponCount.visibility = View.GONE
    }

    override fun setFamilyDesc() {
        familyDesc.visibility = View.VISIBLE
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    override fun setCouponContent(mCouponItem: PhpCouponItem) {

        // Html.fromHtml renders any markup in the formatted count string; the count is 0 when
        // coupon is null.
        couponCount.text = Html.fromHtml(getString(R.string.coupon_total_count, mCouponItem.coupon?.count_limit ?: 0))
        explainContent.text = mCouponItem.coupon?.description ?: ""

        // Both dates go through the presenter's conversion and are joined as "start - end".
        val start = presenter.convertDateFormat(mCouponItem.coupon.use_start_date)
        val end = presenter.convertDateFormat(mCouponItem.coupon.use_end_date)
        val couponTerm = String.format("%s - %s", start, end)

        useRangeContent.text = couponTerm
        useShopContent.text = mCouponItem.coupon?.store ?: ""

        // The comment section is hidden when the remark is null or empty; this method never sets
        // it back to visible.
        if (mCouponItem.coupon.remark != null && mCouponItem.coupon.remark != "") {
            commentContent.text = mCouponItem.coupon.remark
        } else {
            commentView.visibility = View.GONE
        }
    }

    override fun setTakeButtonAlreadyUsed(item: PhpCouponItem) {
        // setCouponRemainStatus receives a listener that asks for confirmation before navigating
        // with isAlreadyUsed false.
        takeButton.setCouponRemainStatus(item, object : View.OnClickListener {
            override fun onClick(v: View) {
                showUseConfirmDialog()
            }
        })
    }

    override fun setTakeButtonUsable(item: PhpCouponItem) {
        // This path navigates straight away with isAlreadyUsed true, so the using screen gets the
        // user_coupon_id.
        val confirmUseCouponClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToCouponUsing(true)
            }
        }

        try {
            // The button becomes a "check" button only once the current time, cut to the minute,
            // has reached use_start_date and the code type is not TorlaNix. At 10:00:45 the time is
            // compared as 10:00:00, so a coupon starting at 10:00 is usable within that minute.
            // Otherwise the button is disabled with the "used" label.
            if (DateUtils.truncateToMinute(System.currentTimeMillis()) >= DateUtils.parseDateTime(item.coupon.use_start_date) && !ShopCouponDetailBottomButton.isCodeTypeTorlaNix(item)) {
                val btnText = TorlaNixR.string.btn_coupon_check
                val customGD = takeButton.baseBackgroundSetting
                customGD.setColor(ContextCompat.getColor(takeButton.context, TorlaNixR.color.white))
                // The stroke width of 2 is in pixels, not dp.
                customGD.setStroke(2, ContextCompat.getColor(takeButton.context, TorlaNixR.color.cms_color_regularRed))
                takeButton.background = customGD
                takeButton.setText(btnText)
                takeButton.setTextColor(ContextCompat.getColor(takeButton.context, TorlaNixR.color.cms_color_regularRed))
                takeButton.isEnabled = true
                takeButton.setOnClickListener(confirmUseCouponClickListener)
            } else {
                takeButton.setButtonDisable(TorlaNixR.string.btn_coupon_used)
            }
        } catch (e: ParseException) {
            // A start date that fails to parse leaves the button in whatever state it already had,
            // with neither the check styling nor the listener.
            e.printStackTrace()
        }
    }

    override fun setTakeButtonCouponOutOfLimit() {
        takeButton.setButtonDisable(TorlaNixR.string.btn_coupon_out_of_limit)
    }

    override fun setTakeButtonCouponQualificationDeniedButton() {
        takeButton.setButtonDisable(TorlaNixR.string.btn_coupon__qualification_denied)
    }

    override fun setTakeButtonNormal() {
        val confirmTakeCouponClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {

                // When logged in, the tap takes the currently loaded item; a tap before any item
                // has loaded returns without doing anything.
                if (presenter.isLogin()) {
                    val item = presenter.couponItem ?: return
                    presenter.takeCoupon(item)
                } else {
                    // The flag is set before AppSettingsOpener opens its screen, so
                    // onSaveInstanceState can persist it.
                    presenter.isTakeDirect = true
                    AppSettingsOpener.open(activity, null, null)
                }
            }
        }
        val btnText = TorlaNixR.string.btn_coupon_take
        val customGD = takeButton.baseBackgroundSetting
        // Unlike the check state, the take state uses a solid red fill with no stroke.
        customGD.setColor(ContextCompat.getColor(takeButton.context, TorlaNixR.color.cms_color_regularRed))
        takeButton.background = customGD
        takeButton.setText(btnText)
        takeButton.isEnabled = true
        takeButton.setOnClickListener(confirmTakeCouponClickListener)
    }

    override fun showConfirmMessageDialogue(msg: String) {
        // No click listener is passed, so the message dialog only shows the text.
        DialogUtils.showMessage(context, msg, null as DialogInterface.OnClickListener?)
    }

    /**
     * Confirming this dialog navigates with isAlreadyUsed false, which sends presenter.couponId.
     */
    private fun showUseConfirmDialog() {
        DialogUtils.showMessage(
            context,
            getString(R.string.coupon_detail_dialog_confirm_use_msg),
            View.OnClickListener { navigateToCouponUsing(false) }
        )
    }

    /**
     * The id sent depends on the flag. With true it is the loaded item's user_coupon_id, or 0 when
     * the item or coupon is null. With false it is presenter.couponId, the id passed in the
     * arguments.
     */
    private fun navigateToCouponUsing(isAlreadyUsed: Boolean) {
        var couponId: Int

        if (isAlreadyUsed) {
            val item = presenter.couponItem
            couponId = item?.coupon?.user_coupon_id ?: 0
        } else {
            couponId = presenter.couponId
        }

        val couponUsingFragment = CouponUsingFragment()
        val args = Bundle().apply {
            // These literal keys must match what CouponUsingFragment reads; the type is always
            // "store" from this screen.
            putInt("com.torlanix.coupon.using.coupon.id", couponId)
            putBoolean("com.torlanix.coupon.using.is.already.used", isAlreadyUsed)
            putString("com.torlanix.coupon.using.coupon.type", "store")
        }
        couponUsingFragment.arguments = args
        // The using screen is added to the back stack under this class's simple name in
        // content_frame, so back returns here.
        FragmentNavigator.create().asAddStack()
            .setFragment(couponUsingFragment)
            .setBackStackName(ShopCouponDetailFragment::class.java.simpleName)
            .setContainerId(R.id.content_frame)
            .navigate(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is created in onCreate and kept; only its view-bound work is cleared when
        // the view goes away.
        presenter.clear()
    }

    companion object {
        private const val ARG_IN_COUPON_ID = "com.torlanix.coupon.couponId"
        private const val ARG_IN_IS_TAKE_DIRECT = "com.torlanix.coupon.istakedirect"

        /**
         * The only shown way to pack the coupon id and take-direct flag under the keys that
         * onCreate reads.
         */
        fun newInstance(couponId: Int, isTakeDirect: Boolean) = ShopCouponDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_IN_COUPON_ID, couponId)
                putBoolean(ARG_IN_IS_TAKE_DIRECT, isTakeDirect)
            }
        }
    }
}
