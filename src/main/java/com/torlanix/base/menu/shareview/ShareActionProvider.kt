package com.torlanix.base.menu.shareview

import com.torlanix.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torlanix.base.menu.BaseActionProvider
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.display.setIconTypeFace

open class ShareActionProvider(context: Context) : BaseActionProvider(context) {

    /**
     * When null, clicks are still throttled but nothing is notified.
     */
    var shareClickedListener: ShareClickedListener? = null
    private var lastClickTime: Long = 0
    private val minimumIntervalTime = 1000L


    override fun onCreateActionView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.action_view_share, null)
        val shareIcon = view.findViewById<TextView>(R.id.action_view_share_icon)
        shareIcon.setText(R.string.icon_share)
        shareIcon.setIconTypeFace()
        shareIcon.setTextColor(CmsColorHelper.getInstance().getSubThemeColor(
                StyleColors.getNaviIconColor(),
                R.color.default_sub_theme_color
        ))
        view.setOnClickListener(this)
        return view
    }

    // Clicks closer together than minimumIntervalTime are ignored
    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        val duration = currentTime - lastClickTime
        // Strict comparison: with one accepted at t, t+1000 is dropped and t+1001 fires. Dropped
        // clicks don't move lastClickTime.
        if (duration > minimumIntervalTime) {
            lastClickTime = currentTime
            shareClickedListener?.onShareIconClicked()
        }
    }

    /**
     * No-op here; ProductPageShareActionProvider stores the alpha for its background blend.
     */
    open fun setSearchIconBgAlpha(alpha: Float) {}
}
