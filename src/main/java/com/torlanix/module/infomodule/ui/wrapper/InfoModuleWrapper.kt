package com.torlanix.module.infomodule.ui.wrapper

/**
 * An entry of the info module's recommendations.
 */
interface InfoModuleWrapper

/**
 * An editor's pick: an article, album or video (type) with its content id.
 */
data class InfoModuleItem(
    val title: String,
    val subTitle: String,
    val publishedDate: String,
    val type: String,
    val firmUrl: String,
    val coverImageUrl: String,
    val pubContentId: Int
) : InfoModuleWrapper
