/*
 * MVP contract pairing a view that shows or hides itself with an empty presenter.
 */
package com.torlanix.module.coupon.ui.list.entry

import com.torlanix.module.coupon.ui.MvpView

interface CouponExchangeEntryContract {

    interface View : MvpView<Presenter> {
        fun show()

        fun hide()
    }

    interface Presenter
}
