package com.torlanix.data.model.cms.parser

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.model_bff.cms.attribute.activity.ActivityBAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsPromotion
import com.torlanix.data.model.cms.model.data.CmsTitle
import java.util.Date

class CmsActivityBParser: ICmsDataParser {

    override fun parse(response: CmsModuleResponse): List<CmsModuleWrapper<CmsActivityB>> {
        // Keeps only promotions active now (start <= now < end) with a non-empty f. A missing
        // start counts as 0, so it has already started. A missing end counts as 0, so the
        // promotion is dropped. If none remain, the result is empty.
        val promotions = response.d
            ?.filter {
                val promotionStart = it.d?.toLong() ?: 0L
                val promotionEnd = it.e?.toLong() ?: 0L
                val currentTime = Date().time
                promotionStart <= currentTime && promotionEnd > currentTime && (it.f ?.isNotEmpty() ?: false)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: return emptyList()

        // The cast runs only after the empty check, so a mismatched type throws only when
        // promotions remain.
        val attributes = response.c as ActivityBAttributesResponse
        // Unlike ActivityA, isTurnOn follows a.a even when it is false.
        val title = attributes.a
            ?.let { CmsTitle.Builder().title(it.b).isTurnOn(it.a).build() } ?: CmsTitle.Builder().build()
        val promotion = promotions
            .map { item ->
                val detail = item.f ?.get(0)?.a ?: ""
                val startTime = item.d?.toLong() ?: 0L
                val endTime = item.e?.toLong() ?: 0L

                CmsPromotion(
                    promotionId = item.b ?: "",
                    displayType = item.a ?: 0,
                    isShowOnly = item.g ?: false,
                    detail = detail,
                    promotionType = item.c ?: "",
                    startTime = startTime,
                    endTime = endTime
                )
            }
        val moduleKey = response.b ?: ""
        val activityB = CmsActivityB(
            title,
            promotion,
            moduleKey
        )
        val activityWrapper = CmsModuleWrapper(activityB, CmsModuleEnum.ActivityB)

        return listOf(activityWrapper)
    }
}
