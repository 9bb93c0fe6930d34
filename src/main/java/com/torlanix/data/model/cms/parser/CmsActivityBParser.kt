package com.torlanix.data.model.cms.parser

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.activity.ActivityBAttributesResponse
import com.torlanix.data.bff.cms.data.ActivityBItem
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsPromotion
import com.torlanix.data.model.cms.model.data.CmsTitle
import java.util.Date

class CmsActivityBParser: ICmsDataParser<ActivityBAttributesResponse, ActivityBItem, CmsActivityB> {

    override fun parse(response: CmsModuleResponse<out ActivityBAttributesResponse, out ActivityBItem>): List<CmsModuleWrapper<CmsActivityB>> {
        // Keeps only promotions active now (start <= now < end) with promotion details. A missing
        // start counts as 0, so it has already started. A missing end counts as 0, so the
        // promotion is dropped. If none remain, the result is empty.
        val promotions = response.data
            ?.filter {
                val promotionStart = it.startTime?.toLong() ?: 0L
                val promotionEnd = it.endTime?.toLong() ?: 0L
                val currentTime = Date().time
                promotionStart <= currentTime && promotionEnd > currentTime && (it.promotionDetails ?.isNotEmpty() ?: false)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: return emptyList()

        // The cast runs only after the empty check, so a mismatched type throws only when
        // promotions remain.
        val attributes = response.attributes
        // Unlike ActivityA, isTurnOn follows the title's isTurnOn even when it is false.
        val title = attributes.title
            ?.let { CmsTitle.Builder().title(it.title).isTurnOn(it.isTurnOn).build() } ?: CmsTitle.Builder().build()
        val promotion = promotions
            .map { item ->
                val detail = item.promotionDetails ?.get(0)?.detail ?: ""
                val startTime = item.startTime?.toLong() ?: 0L
                val endTime = item.endTime?.toLong() ?: 0L

                CmsPromotion(
                    promotionId = item.promotionId ?: "",
                    displayType = item.displayType ?: 0,
                    isShowOnly = item.isShowOnly ?: false,
                    detail = detail,
                    promotionType = item.promotionType ?: "",
                    startTime = startTime,
                    endTime = endTime
                )
            }
        val moduleKey = response.moduleKey ?: ""
        val activityB = CmsActivityB(
            title,
            promotion,
            moduleKey
        )
        val activityWrapper = CmsModuleWrapper(activityB, CmsModuleEnum.ActivityB)

        return listOf(activityWrapper)
    }
}
