/*
 * Turns a flat list of SideBarInterface rows into three holder layouts chosen by row class: the
 * top area, a section title, and one shared menu row whose indent, icon, badge and arrow vary per
 * row. Sub rows are just more entries in sidebarList; the adapter reads each row's nextList and
 * expend flag but leaves inserting, removing and flipping them to the click listener. A tap first
 * reports the analytics event, then either hands the row to onParentItemClick or navigates and
 * calls onItemClick.
 */
package com.torlanix.sidebar.newsidebar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.data.model.sidebar.SideBarActivity
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.sidebar.SidebarBadgeType
import com.torlanix.sidebar.models.CategoryMenuItem
import com.torlanix.sidebar.models.SideBarCategoryChild
import com.torlanix.sidebar.models.SideBarCategoryHeader
import com.torlanix.sidebar.models.SideBarCustomItem
import com.torlanix.sidebar.models.SideBarGa
import com.torlanix.sidebar.models.SideBarInterface
import com.torlanix.sidebar.models.SideBarSectionTitle
import com.torlanix.sidebar.models.SideBarSpecialItem
import com.torlanix.sidebar.models.SideBarSubItem
import com.torlanix.sidebar.models.TopAreaInterface

/**
 * The rows of the side drawer: the top area, section titles and menu rows. A row with sub rows
 * opens or closes them when tapped (the presenter inserts or removes them); any other row is
 * tracked and hands its screen to the navigate listener.
 */
class SideBarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onItemClick gets the row's view type as navigateType and its indent (1, or 2 for child and
     * sub rows) as depth.
     */
    interface ItemClickListener {
        fun onItemClick(currentPosition: Int, navigateType: Int, depth: Int)

        /** parentDepth is the view type of the tapped row, which decides the kind of its sub rows. */
        fun onParentItemClick(parentPosition: Int, parentSidebar: SideBarInterface, nextList: List<SideBarInterface>, parentDepth: Int)
    }

    interface NavigateListener {
        /**
         * Called only for rows without sub rows and with a non-null navigateName.
         */
        fun onNavigate(navigateName: String, bundle: Bundle?, currentPosition: Int)

        /**
         * Runs before onNavigate or onParentItemClick, for every tapped menu row with a non-null
         * event.
         */
        fun onTrack(sideBarGa: SideBarGa)
    }

    /**
     * Assigning a list does not redraw; the owner has to notify the adapter.
     */
    var sidebarList: List<SideBarInterface> = emptyList()
    var itemClickListener: ItemClickListener? = null
    var navigateListener: NavigateListener? = null
    var topAreaListener: SidebarTopAreaView.OnTopAreaClickListener? = null

    /** The row whose sub rows are open. */
    val parentChooseItem = SideBarParentChooseItem()

    /**
     * Stays -1 until setSelectedPosition runs, so no row shows selected; taps themselves do not
     * change it.
     */
    var lastClickedPosition = -1
        private set

    fun setSelectedPosition(position: Int) {
        lastClickedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sidebarList.size

    /**
     * Checked top to bottom; any other class, including the barcode, web and language rows, falls
     * to TYPE_LINK.
     */
    override fun getItemViewType(position: Int): Int = when (sidebarList[position]) {
        is SideBarSpecialItem -> TYPE_TOP_AREA
        is SideBarSectionTitle, is SideBarCategoryHeader -> TYPE_SECTION
        is CategoryMenuItem -> TYPE_CATEGORY
        is SideBarCategoryChild -> TYPE_CHILD
        is SideBarActivity -> TYPE_ACTIVITY
        is SideBarCustomItem -> TYPE_CUSTOM
        is SideBarSubItem -> TYPE_SUB
        else -> TYPE_LINK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The layout's root must be a SidebarTopAreaView, or the cast fails.
            TYPE_TOP_AREA -> TopAreaHolder(inflater.inflate(R.layout.sidebar_top_area, parent, false) as SidebarTopAreaView)
            TYPE_SECTION -> SectionHolder(inflater.inflate(R.layout.sidebar_section_item, parent, false))
            else -> MenuHolder(inflater.inflate(R.layout.sidebar_menu_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = sidebarList[position]
        when (holder) {
            is TopAreaHolder -> {
                holder.view.onTopAreaClickListener = topAreaListener
                (item as? TopAreaInterface)?.let { holder.view.bind(it) }
            }
            is SectionHolder -> holder.title.text = item.sideBarTitle
            is MenuHolder -> bindMenu(holder, item, position)
        }
    }

    private fun bindMenu(holder: MenuHolder, item: SideBarInterface, position: Int) {
        val viewType = getItemViewType(position)
        val context = holder.itemView.context
        holder.title.text = item.sideBarTitle
        // Example: with an indent dimension of 24 px, child and sub rows start 48 px in and all
        // others 24 px; the same 1 or 2 is passed as depth to onItemClick.
        val indent = if (viewType == TYPE_CHILD || viewType == TYPE_SUB) 2 else 1
        holder.itemView.setPaddingRelative(context.resources.getDimensionPixelSize(R.dimen.sidebar_item_indent) * indent,
                holder.itemView.paddingTop, holder.itemView.paddingEnd, holder.itemView.paddingBottom)
        // Visibility is set on every bind so a reused holder does not keep an earlier row's icon.
        holder.icon.visibility = if (item.drawable != 0) View.VISIBLE else View.GONE
        if (item.drawable != 0) {
            holder.icon.setImageResource(item.drawable)
        }
        val badge = badgeText(item.badge, context)
        holder.badge.text = badge
        holder.badge.visibility = if (badge.isNullOrEmpty()) View.GONE else View.VISIBLE
        val children = item.nextList
        // Captured at bind time and used by the click handler, so a row whose nextList changes
        // needs rebinding.
        val hasChildren = children != null && children.isNotEmpty()
        holder.arrow.visibility = if (hasChildren) View.VISIBLE else View.GONE
        holder.arrow.text = context.getString(if (item.expend) R.string.sidebar_item_collapse else R.string.sidebar_item_expand)
        holder.itemView.isSelected = position == lastClickedPosition
        holder.itemView.setOnClickListener {
            // Read at tap time rather than using the bound position, because rows inserted or
            // removed above since the bind shift it; NO_POSITION means the holder is no longer in
            // the list, so the tap is dropped.
            val current = holder.adapterPosition
            if (current == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            item.ga?.let { navigateListener?.onTrack(it) }
            if (hasChildren) {
                // An open row calls removeChoose; a closed one records its current position with
                // saveChoose. The expend flag itself is not changed here.
                if (item.expend) parentChooseItem.removeChoose() else parentChooseItem.saveChoose(current)
                // Receives a copy of the sub rows, so the listener cannot alter the row's own list
                // through it.
                itemClickListener?.onParentItemClick(current, item, children!!.toList(), viewType)
            } else {
                item.navigateName?.let { navigateListener?.onNavigate(it, item.bundle, current) }
                itemClickListener?.onItemClick(current, viewType, indent)
            }
        }
    }

    /**
     * Null and None hide the badge; PromotionAndFreeGift joins the two texts with a space; any
     * other string is shown as it is.
     */
    private fun badgeText(badge: String?, context: android.content.Context): String? = when (badge) {
        null, SidebarBadgeType.None.name -> null
        SidebarBadgeType.Promotion.name -> context.getString(R.string.sidebar_badge_promotion)
        SidebarBadgeType.FreeGift.name -> context.getString(R.string.sidebar_badge_free_gift)
        SidebarBadgeType.PromotionAndFreeGift.name ->
            context.getString(R.string.sidebar_badge_promotion) + " " + context.getString(R.string.sidebar_badge_free_gift)
        else -> badge
    }

    private class TopAreaHolder(val view: SidebarTopAreaView) : RecyclerView.ViewHolder(view)

    private class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.sidebar_section_title)
    }

    private class MenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.sidebar_menu_item_icon)
        val title: TextView = view.findViewById(R.id.sidebar_menu_item_title)
        val badge: TextView = view.findViewById(R.id.sidebar_menu_item_badge)
        val arrow: TextView = view.findViewById(R.id.sidebar_menu_item_arrow)
    }

    companion object {
        /**
         * Only TYPE_TOP_AREA and TYPE_SECTION get their own holders; every other type uses
         * MenuHolder.
         */
        const val TYPE_TOP_AREA = 0
        const val TYPE_SECTION = 1
        const val TYPE_LINK = 2
        /** A category; its sub rows are category children without icons. */
        const val TYPE_CATEGORY = 10
        const val TYPE_CHILD = 12
        const val TYPE_ACTIVITY = 13
        /** A custom link; its sub rows are SideBarSubItems. */
        const val TYPE_CUSTOM = 18
        const val TYPE_SUB = 19
    }
}
