/*
 * Builds the chooser's screen in code: one check box per gift coupon from a new
 * GiftCouponChooserRepo, preset from each coupon's isSelected, then an OK button. The boxes are
 * kept by coupon id until OK, which reads them all and hands the map to the repo before closing
 * the screen.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.giftcouponchooser

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.torlanix.base.views.fragment.BaseFragment

/**
 * The cart's gift coupons, each with a check box; OK keeps the choice in the kept cart and goes
 * back to the cart, which loads again with it.
 */
class GiftCouponChooserFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val repo = GiftCouponChooserRepo()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // Insertion order keeps the boxes in repo order, and the map lets OK read each box back by
        // its coupon id.
        val boxes = LinkedHashMap<Long, CheckBox>()
        for (coupon in repo.giftCoupons) {
            val box = CheckBox(context)
            box.text = coupon.giftECouponSalePage?.title
            // A null isSelected counts as unchecked.
            box.isChecked = coupon.isSelected == true
            boxes[coupon.id] = box
            list.addView(box)
        }
        val done = Button(context)
        done.setText(android.R.string.ok)
        done.setOnClickListener {
            val selection = HashMap<Long, Boolean>()
            // Every coupon is written, checked or not, so a cleared box is saved as false instead
            // of being left out.
            boxes.forEach { (id, box) -> selection[id] = box.isChecked }
            repo.saveSelection(selection)
            // The screen closes only after the selection has been saved.
            parentFragmentManager.popBackStack()
        }
        list.addView(done)
        val root = ScrollView(context)
        root.setBackgroundColor(Color.WHITE)
        root.addView(list)
        return root
    }
}
