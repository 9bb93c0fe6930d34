package com.torlanix.views

import com.torlanix.R

/**
 * The five buttons of the bottom navigation, each with the id of its item view.
 */
enum class BottomNavigationBtn(val id: Int) {
    HOME(R.id.navigation_home),
    TRACE(R.id.navigation_trace),
    SHOPPING_CART(R.id.navigation_shoppingcart),
    SEARCH(R.id.navigation_search),
    MEMBER_ZONE(R.id.navigation_memberzone)
}
