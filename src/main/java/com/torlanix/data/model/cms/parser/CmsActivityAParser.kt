package com.torlanix.data.model.cms.parser

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.activity.ActivityAAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityADetail
import com.torlanix.data.model.cms.model.data.CmsTitle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class CmsActivityAParser: ICmsDataParser<ActivityAAttributesResponse, Nothing, CmsActivityA> {

    override fun parse(response: CmsModuleResponse<ActivityAAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsActivityA>> {
        // Throws ClassCastException unless the attributes are an ActivityAAttributesResponse, so only ActivityA
        // responses may reach this parser.
        val attributes = response.attributes
        val moduleKey = response.moduleKey
        // The title is switched on only when title.isTurnOn is true; otherwise a default-built title is used.
        val title = attributes.title
            ?.takeIf { it.isTurnOn }
            ?.let { CmsTitle.Builder().title(it.title).isTurnOn(true).build() } ?: CmsTitle.Builder().build()

        // timestamps are ISO-8601 in UTC
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

        // A missing time becomes "0", which fails the pattern, so that time stays 0.
        val startTime = attributes.period?.startTime ?: "0"
        val endTime = attributes.period?.endTime ?: "0"

        var activityStartTime = 0L
        var activityEndTime = 0L
        // Each time is parsed in its own try. If one fails, only that time stays 0.
        try {
            activityStartTime = sdf.parse(startTime).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            activityEndTime = sdf.parse(endTime).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val activityADetail = CmsActivityADetail.Builder()
            .startTime(activityStartTime)
            .endTime(activityEndTime)
            .textColor(attributes.style?.textColor ?: "")
            .backgroundColor(attributes.style?.backgroundColor ?: "")
            .build()

        val activityA = CmsActivityA(title, moduleKey, activityADetail)
        val activityWrapper = CmsModuleWrapper(activityA, CmsModuleEnum.ActivityA)

        return listOf(activityWrapper)
    }
}
