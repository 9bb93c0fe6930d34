package com.torlanix.data.model.cms.model.data

/**
 * Data of the ActivityA module: a countdown to the end of an activity.
 */
class CmsActivityA(
    val title: CmsTitle,
    val moduleKey: String?,
    val detail: CmsActivityADetail
)
