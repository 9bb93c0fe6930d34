package com.torlanix.category.salepagelist

import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

// Parses an "a:b" ratio into b / a; falls back to 1.0 when the input is invalid or contains a zero.
fun String.toCardEdge(): CmsProductCardEdge {
    return try {
        val list = this.split(":").map { it.toDouble() }
        return if (list.any { it == 0.0 }) {
            CmsProductCardEdge(1.0)
        } else if (list.size != 2) {
            CmsProductCardEdge(1.0)
        } else {
            // For example, "3:4" gives 4 / 3 ≈ 1.33.
            CmsProductCardEdge(list[1] / list[0])
        }
    } catch (e: Exception) {
        CmsProductCardEdge(1.0)
    }
}
