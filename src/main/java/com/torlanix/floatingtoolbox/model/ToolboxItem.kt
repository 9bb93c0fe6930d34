package com.torlanix.floatingtoolbox.model

/**
 * One entry of the floating toolbox. A pinned entry stays visible while the toolbox is folded.
 */
class ToolboxItem(
    val type: ToolboxType,
    val customName: String?,
    val isPinned: Boolean,
    val linkUrl: String,
    val imageUrlMobile: String?
)
