package com.torlanix.views

import android.view.View
import android.widget.TextView
import com.torlanix.R

/**
 * Searches only inside the item's own view; a missing item throws.
 */
fun NyBottomNavigationView.getItemIcon(itemId: BottomNavigationBtn): TextView {
    return this.findViewById<View>(itemId.id)
        .findViewById(R.id.bottom_navigation_view_item_icon)
}
