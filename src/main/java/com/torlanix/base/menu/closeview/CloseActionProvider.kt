package com.torlanix.base.menu.closeview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torlanix.base.menu.BaseActionProvider
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.display.setIconTypeFace
import com.torlanix.module.base.R

/**
 * Toolbar close button, supplied as a menu item's action view.
 */
class CloseActionProvider(context: Context) : BaseActionProvider(context) {
    /**
     * If this is null, clicks on the close view do nothing.
     */
    var closeClickedListener: CloseClickedListener? = null

    override fun onCreateActionView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.action_view_close, null)
        val textViewToolbarClose = view.findViewById<TextView>(R.id.action_view_close_icon)
        textViewToolbarClose.setText(R.string.icon_common_close)
        textViewToolbarClose.setIconTypeFace()
        // The !! throws if CmsColorHelper has no instance when the view is created.
        textViewToolbarClose.setTextColor(
                CmsColorHelper.getInstance()!!.getSubThemeColor(StyleColors.getNaviIconColor(),
                        R.color.default_sub_theme_color))

        // The whole inflated view, not only the icon, triggers onClick.
        view.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // handle the onClick() event
        closeClickedListener?.onCloseClicked()
    }
}
