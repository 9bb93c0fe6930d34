package com.torlanix.base.menu.reloadview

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
 * Toolbar reload button, supplied as a menu item's action view.
 */
class ReloadActionProvider(context: Context) : BaseActionProvider(context) {
    /**
     * If this is null, clicks on the reload view do nothing.
     */
    var reloadClickedListener: ReloadClickedListener? = null

    override fun onCreateActionView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.action_view_reload, null)
        val textViewToolbarReload = view.findViewById<TextView>(R.id.action_view_reload_icon)
        textViewToolbarReload.setText(R.string.icon_reload)
        textViewToolbarReload.setIconTypeFace()
        // The !! throws if CmsColorHelper has no instance when the view is created.
        textViewToolbarReload.setTextColor(
                CmsColorHelper.getInstance()!!.getSubThemeColor(StyleColors.getNaviIconColor(),
                        R.color.default_sub_theme_color))

        // The whole inflated view, not only the icon, triggers onClick.
        view.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // handle the onClick() event
        reloadClickedListener?.onReloadIconClicked()
    }
}
