/*
 * Serves one fragment per TabItem, built from its class name with that tab's arguments, and uses
 * the tab's title as the page title. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
 * page is resumed, so pages that load in onResume load when shown.
 */
package com.torlanix.module.coupon.ui.my

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages the tabs' fragments, made from their class names with their arguments.
 */
class TabPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val tabs: List<TabItem>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        return Fragment.instantiate(context, tab.fragmentName, tab.arguments)
    }

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
