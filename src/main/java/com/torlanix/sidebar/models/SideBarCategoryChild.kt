/*
 * Wraps a sidebar item as a leaf entry that copies the item's title, icon, navigation name,
 * bundle, badge and Ga value once, at construction, with optional overrides for the title and
 * icon.
 */
package com.torlanix.sidebar.models

import android.os.Bundle

class SideBarCategoryChild(
    item: SideBarInterface,
    drawableId: Int? = null,
    title: String? = null
) : SideBarInterface {
    /**
     * A non-null constructor argument wins over the wrapped item's value.
     */
    private var mTitle: String? = title ?: item.getSideBarTitle()

    private var mDrawableId: Int? = drawableId ?: item.getDrawable()

    private var mNavigateName: String? = item.getNavigateName()

    private var mBundle: Bundle? = item.getBundle()

    private var mBadge: String? = item.getBadge()

    private var mSideBarGa: SideBarGa? = item.getGa()

    override fun getSideBarTitle(): String? = mTitle

    /**
     * Yields 0 when neither the argument nor the item supplied an icon.
     */
    override fun getDrawable(): Int = mDrawableId ?: 0

    override fun getNavigateName(): String? = mNavigateName

    override fun getBundle(): Bundle? = mBundle

    override fun getBadge(): String? = mBadge

    override fun setBadge(badge: String) {
        mBadge = badge
    }

    /**
     * Never expands and has no next list, and setExpend ignores its input.
     */
    override fun getExpend(): Boolean = false

    override fun setExpend(isexpend: Boolean) {}

    override fun getGa(): SideBarGa? = mSideBarGa

    override fun getNextList(): List<SideBarInterface>? = null
}
