/*
 * Loads one coupon's detail through the repo and turns it into view calls: type flags, title and
 * content, then a single take-button state. If isTakeDirect is set and the user is logged in, it
 * takes the coupon right after loading. takeCoupon updates the passed item in place on success and
 * records first-download picks through the repo. Every subscription goes into one composite
 * disposable that clear() empties.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import com.torlanix.AppInitializer
import com.torlanix.R
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponTakeStatus
import com.torlanix.module.coupon.CouponHelper
import io.reactivex.disposables.CompositeDisposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ShopCouponDetailPresenter(private val view: ShopCouponDetailContract.View,
                                private val repo: ShopCouponDetailRepo,
                                override val couponId: Int,
                                override var isTakeDirect: Boolean = false
) : ShopCouponDetailContract.Presenter {

    /**
     * Holds the subscriptions from both loadCouponDetail and takeCoupon. clear() drops them
     * together but leaves the container usable for later calls.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Stays null until a load returns a non-empty feed. Only this presenter can set it.
     */
    override var couponItem: PhpCouponItem? = null
        private set

    override fun loadCouponDetail() {
        view.showProgressBar()

        // Only the first feed entry is used. An empty feed shows the taken-over error dialog and
        // leaves couponItem unchanged.
        mCompositeDisposable.add(repo.fetchCouponDetail(couponId).subscribeWith(ApiSubscriber2.create<PhpCouponList> {
            view.hideProgressBar()
            if (it.feed.size > 0) {
                val item = it.feed[0]
                couponItem = item
                if (CouponHelper.isKindGift(item)) {
                    view.setIsKindGift()
                }
                if (CouponHelper.isTypeLimit(item)) {
                    view.setIsTypeNotLimit()
                }
                // A missing coupon or origin type becomes an empty string before the code-type
                // checks.
                val familyType = item.coupon?.serial_number_origin_type ?: ""
                if (CouponHelper.isCodeTypeShop(familyType) || CouponHelper.isCodeTypeTorlaNix(familyType)) {
                    view.setFamilyDesc()
                }

                view.setTitleAndImage(item)
                view.setCouponContent(item)

                // Branches are tried top to bottom. A gift coupon with a false usage status takes
                // the first branch whatever the login state. A logged-in user who has taken but
                // not used a non-gift coupon reaches the third branch.
                when {
                    CouponHelper.isKindGift(item) && !isUsed(item) -> view.setTakeButtonAlreadyUsed(item)
                    isLogin() && isTake(item) && isUsed(item) -> view.setTakeButtonUsable(item)
                    isLogin() && isTake(item) -> view.setTakeButtonAlreadyUsed(item)
                    else -> {
                        when {
                            // The limit check runs before the first-download check. A
                            // first-download coupon that matches it therefore shows the
                            // out-of-limit button.
                            CouponHelper.isTypeNotLimit(item) && !CouponHelper.hasCouponLeft(item) -> view.setTakeButtonCouponOutOfLimit()
                            CouponHelper.isKindFirstDownload(item.coupon.kind) && (repo.isCouponFirstDownloadPicked() || !CouponHelper.hasCouponLeft(item)) -> view.setTakeButtonCouponQualificationDeniedButton()
                            else -> view.setTakeButtonNormal()
                        }
                    }
                }
                // The flag is reset before taking, so a later reload won't take again. The take
                // fires only when take status is explicitly false, not when it is null.
                if (isLogin() && isTakeDirect) {
                    isTakeDirect = false
                    val isUserTakeStatus = item.coupon?.user_take_status
                    if (isUserTakeStatus != null && !isUserTakeStatus) {
                        takeCoupon(item)
                    }
                }
            } else {
                view.showCouponTakedOverErrorDialog()
            }
        }))
    }

    override fun takeCoupon(item: PhpCouponItem) {
        view.showProgressBar()
        mCompositeDisposable.add(repo.requestTakeCoupon(couponId).subscribeWith(ApiSubscriber2.create<PhpCouponTakeStatus> {
            view.hideProgressBar()
            if (it != null) {

                // On success the take status is set on the passed item itself, so later button
                // choices see it as taken without a reload.
                if ("success" == it.status) {
                    item.coupon?.user_take_status = true
                    view.takeCouponSuccessfully(item)
                    if (CouponHelper.isKindFirstDownload(item.coupon?.kind ?: "")) {
                        repo.setCouponFirstDownloadPicked(item)
                    }
                } else {
                    // For first-download coupons, a failure with this return code (matched
                    // case-insensitively) is also recorded as picked. The button switches to
                    // denied before the message dialog shows.
                    if (CouponHelper.isKindFirstDownload(item.coupon?.kind ?: "") && "APIC2001".equals(it.ReturnCode, ignoreCase = true)) {
                        repo.setCouponFirstDownloadPicked(item)
                        view.setTakeButtonCouponQualificationDeniedButton()
                    }
                    view.showConfirmMessageDialogue(it.msg)
                }

            }
        }))
    }


    override fun isLogin(): Boolean = LoginChecker.isLogin()


    /**
     * Parses and re-formats with the same resource pattern and the default locale. A string that
     * fails to parse is returned unchanged.
     */
    override fun convertDateFormat(dateString: String): String {
        return try {
            val sp = SimpleDateFormat(AppInitializer.getResources().getString(R.string.date_format_yyyy_mm_dd_1), Locale.getDefault())
            val stringDateTemp = sp.parse(dateString)

            SimpleDateFormat(AppInitializer.getResources().getString(R.string.date_format_yyyy_mm_dd_1), Locale.getDefault()).format(stringDateTemp)
        } catch (e: ParseException) {
            dateString
        }
    }

    /**
     * A null item, coupon or status counts as false in both helpers.
     */
    private fun isUsed(item: PhpCouponItem?): Boolean = item?.coupon?.user_usage_status ?: false
    private fun isTake(item: PhpCouponItem?): Boolean = item?.coupon?.user_take_status ?: false

    override fun clear() {
        mCompositeDisposable.clear()
    }
}
