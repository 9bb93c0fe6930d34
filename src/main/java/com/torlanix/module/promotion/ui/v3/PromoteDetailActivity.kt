/*
 * Sets up the toolbar layout. On first creation it adds a PromoteDetailFragment built from the
 * intent's extras: the promotion id (default 0) and whether the page was opened from the shopping
 * cart (default false).
 */
package com.torlanix.module.promotion.ui.v3

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.torlanix.activity.BaseActionBarActivity
import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider
import com.torlanix.module.promotion.R

/**
 * Hosts the promotion engine's page (scheme host new_promotion, links /promotionengine/N).
 */
class PromoteDetailActivity : BaseActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promote_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // After a recreation the fragment manager restores the fragment into content_frame, so
        // adding it again would stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val provider = PromotionPageArgumentProvider(intent.extras)
            val fragment = PromoteDetailFragment()
            fragment.arguments = Bundle().apply {
                putInt(PromoteDetailFragment.ARG_PROMOTION_ID, provider.getPromotionId(0))
                putBoolean(PromoteDetailFragment.ARG_IS_SHOPPING_CART, provider.isShoppingCart(false))
            }
            supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
        }
    }
}
