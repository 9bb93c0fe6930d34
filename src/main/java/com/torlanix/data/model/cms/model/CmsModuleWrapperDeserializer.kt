/*
 * Rebuilds a CmsModuleWrapper from the flat JSON object that CmsModuleWrapperSerializer writes.
 * That object holds a module type name, a size and the module's data as an embedded JSON string.
 * The type name picks the concrete data class, and JsonConverter parses the string into it. The
 * keys read here must match those the serializer writes.
 */
package com.torlanix.data.model.cms.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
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

class CmsModuleWrapperDeserializer: JsonDeserializer<CmsModuleWrapper<*>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): CmsModuleWrapper<*>? {
        // A null element gives null, while a non-object element makes asJsonObject throw.
        return json?.asJsonObject?.let { jsonObj ->
            val moduleType = CmsModuleEnum.valueOf(jsonObj.get("moduleType").asString)
            val size = jsonObj.get("size").asInt
            // dataJson is read as a string, not a nested object, because the serializer stores the
            // data already encoded.
            val dataJson = jsonObj.get("dataJson").asString
            // This when has no else branch, so a new enum constant must get a branch here before
            // this compiles.
            val data: Any = when (moduleType) {
                CmsModuleEnum.HeaderA -> JsonConverter.fromJson(dataJson, CmsHeaderA::class.java)
                CmsModuleEnum.HeaderB -> JsonConverter.fromJson(dataJson, CmsHeaderB::class.java)
                // All five banner variants share CmsBanner; for example, moduleType "BannerC"
                // yields a CmsBanner.
                CmsModuleEnum.BannerA -> JsonConverter.fromJson(dataJson, CmsBanner::class.java)
                CmsModuleEnum.BannerB -> JsonConverter.fromJson(dataJson, CmsBanner::class.java)
                CmsModuleEnum.BannerC -> JsonConverter.fromJson(dataJson, CmsBanner::class.java)
                CmsModuleEnum.BannerD -> JsonConverter.fromJson(dataJson, CmsBanner::class.java)
                CmsModuleEnum.BannerE -> JsonConverter.fromJson(dataJson, CmsBanner::class.java)
                CmsModuleEnum.ProductA -> JsonConverter.fromJson(dataJson, CmsProductA::class.java)
                CmsModuleEnum.ProductB -> JsonConverter.fromJson(dataJson, CmsProductB::class.java)
                CmsModuleEnum.BlogA -> JsonConverter.fromJson(dataJson, CmsBlogList::class.java)
                CmsModuleEnum.BlogB -> JsonConverter.fromJson(dataJson, CmsBlogB::class.java)
                CmsModuleEnum.ActivityA -> JsonConverter.fromJson(dataJson, CmsActivityA::class.java)
                CmsModuleEnum.ActivityB -> JsonConverter.fromJson(dataJson, CmsActivityB::class.java)
            }
            CmsModuleWrapper(
                data = data,
                moduleType = moduleType,
                size = size,
            )
        }
    }
}
