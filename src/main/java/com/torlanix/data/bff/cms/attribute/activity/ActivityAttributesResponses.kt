package com.torlanix.data.bff.cms.attribute.activity

import com.torlanix.data.bff.cms.attribute.common.TitleResponse

/**
 * Attributes of the ActivityA module (a countdown): its title, its period (UTC ISO times) and
 * its colours.
 */
class ActivityAAttributesResponse(
    val title: TitleResponse? = null,
    val period: ActivityPeriodResponse? = null,
    val style: ActivityStyleResponse? = null
)

class ActivityPeriodResponse(
    val startTime: String? = null,
    val endTime: String? = null
)

class ActivityStyleResponse(
    val textColor: String? = null,
    val backgroundColor: String? = null
)

/**
 * Attributes of the ActivityB module (the shop's running promotions).
 */
class ActivityBAttributesResponse(
    val title: TitleResponse? = null
)
