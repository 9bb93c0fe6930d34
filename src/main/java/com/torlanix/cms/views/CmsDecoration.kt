package com.torlanix.cms.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a CMS page: product cards (the one-span rows of the two-span grid) get a gap around
 * them and between the two cards of a row; full-width modules get a gap below. The offsets are
 * cached per adapter position until the page data is cleared.
 */
class CmsDecoration : RecyclerView.ItemDecoration() {

    val cache = Cache()

    class Cache {
        val items: MutableMap<Int, Rect> = HashMap()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val offsets = cache.items.getOrPut(position) { computeOffsets(view, parent) }
        outRect.set(offsets)
    }

    private fun computeOffsets(view: View, parent: RecyclerView): Rect {
        val gap = (GAP_DP * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val lookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
        return if (lookup != null && lookup.getSpanSize(position) == 1) {
            // Left card: full gap on the left, half in the middle; right card the other way round.
            if (lookup.getSpanIndex(position, SPAN_COUNT) == 0) {
                Rect(gap, gap / 2, gap / 2, gap / 2)
            } else {
                Rect(gap / 2, gap / 2, gap, gap / 2)
            }
        } else {
            Rect(0, 0, 0, gap)
        }
    }

    companion object {
        private const val GAP_DP = 8
        private const val SPAN_COUNT = 2
    }
}
