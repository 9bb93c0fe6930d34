/*
 * Turns a CmsModuleWrapper into a flat JSON object whose data is an already-encoded string, the
 * form CmsModuleWrapperDeserializer reads back. The module type chooses the class passed to
 * JsonConverter.toJson, so the data is encoded as that class. For example, a BannerD wrapper with
 * size 2 becomes {"moduleType":"BannerD","size":2,"dataJson":"<CmsBanner JSON>"}.
 */
package com.torlanix.data.model.cms.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.torlanix.data.ApiUrls.JsonConverter
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProductA
import com.torlanix.data.model.cms.model.data.CmsProductB
import java.lang.reflect.Type

class CmsModuleWrapperSerializer: JsonSerializer<CmsModuleWrapper<*>> {
    override fun serialize(
        src: CmsModuleWrapper<*>,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // This when has no else branch, so a new module type needs a branch here and in the
        // deserializer.
        val dataJson = when (src.moduleType) {
            CmsModuleEnum.HeaderA -> JsonConverter.toJson(src.data, CmsHeaderA::class.java)
            CmsModuleEnum.HeaderB -> JsonConverter.toJson(src.data, CmsHeaderB::class.java)
            // BannerA to BannerE all encode as CmsBanner, matching the deserializer.
            CmsModuleEnum.BannerA -> JsonConverter.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerB -> JsonConverter.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerC -> JsonConverter.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerD -> JsonConverter.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerE -> JsonConverter.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.ProductA -> JsonConverter.toJson(src.data, CmsProductA::class.java)
            CmsModuleEnum.ProductB -> JsonConverter.toJson(src.data, CmsProductB::class.java)
            CmsModuleEnum.BlogA -> JsonConverter.toJson(src.data, CmsBlogList::class.java)
            CmsModuleEnum.BlogB -> JsonConverter.toJson(src.data, CmsBlogB::class.java)
            CmsModuleEnum.ActivityA -> JsonConverter.toJson(src.data, CmsActivityA::class.java)
            CmsModuleEnum.ActivityB -> JsonConverter.toJson(src.data, CmsActivityB::class.java)
        }
        val obj = JsonObject().apply {
            // The enum name is written so that valueOf on the reading side can restore it.
            addProperty("moduleType", src.moduleType.name)
            addProperty("size", src.size)
            // The data goes in as a string property, so the result nests escaped JSON text rather
            // than an object.
            addProperty("dataJson", dataJson)
        }
        return obj
    }
}
