/*
 * Turns a GraphQL CMS module fragment into a typed CmsModuleResponse, choosing a Gson target class
 * by the module id. The id string selects a CmsModuleEnum constant. The raw attributes JSON is
 * then re-serialized and parsed into that constant's attribute class. For three module kinds the
 * data entries are parsed into a list as well. An id that matches no constant, or that has no
 * branch, yields null.
 */
package com.torlanix.data.bff.cms

import com.torlanix.data.bff.cms.attribute.activity.ActivityAAttributesResponse
import com.torlanix.data.bff.cms.attribute.activity.ActivityBAttributesResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerAttributesResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerBAttributesResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerCAttributesResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerDAttributesResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerEAttributesResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogAttributesResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogBData
import com.torlanix.data.bff.cms.attribute.header.HeaderData
import com.torlanix.data.bff.cms.attribute.product.ProductAAttributesResponse
import com.torlanix.data.bff.cms.attribute.product.ProductBAttributesResponse
import com.torlanix.data.bff.cms.data.ActivityBItem
import com.torlanix.data.bff.cms.data.ProductADataResponse
import com.torlanix.data.bff.cms.data.ProductBDataResponse
import com.torlanix.data.scalar.NyBffJson
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.graphql.api.fragment.CmsModule

/**
 * Returns null when the id is null, matches no CmsModuleEnum constant or has no branch below, or
 * when attributes is null; otherwise the type of the attribute object depends on the branch taken.
 */
fun createCmsModuleResponse(bffCmsModule: CmsModule): CmsModuleResponse<*, *>? {
    // Unknown module ids are not supported and yield no response
    val moduleEnum = try {
        // valueOf is case-sensitive, so an id of "BannerC" maps to BannerC while "bannerc" throws
        // and returns null; a null id skips valueOf, and the null moduleEnum falls to the else
        // branch.
        bffCmsModule.id()?.run(CmsModuleEnum::valueOf)
    } catch (t: Throwable) {
        return null
    }
    val sorting = bffCmsModule.moduleIndex()
    val key = bffCmsModule.moduleKey()
    val attributes = bffCmsModule.attributes()
    val data = bffCmsModule.data()
    // Every branch needs attributes, so a module without them is dropped before any parsing.
    if (attributes == null) {
        return null
    }
    // Each branch turns raw into its JSON text and lets Gson bind that text to the branch's class.
    return when (moduleEnum) {
        CmsModuleEnum.HeaderA -> {
            // HeaderA and HeaderB both parse into HeaderData and differ only in the enum carried
            // by the response.
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), HeaderData::class.java))
        }
        CmsModuleEnum.HeaderB -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), HeaderData::class.java))
        }
        CmsModuleEnum.BannerA -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BannerAttributesResponse::class.java))
        }
        CmsModuleEnum.BannerB -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BannerBAttributesResponse::class.java))
        }
        CmsModuleEnum.BannerC -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BannerCAttributesResponse::class.java))
        }
        CmsModuleEnum.BannerD -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BannerDAttributesResponse::class.java))
        }
        CmsModuleEnum.BannerE -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BannerEAttributesResponse::class.java))
        }
        CmsModuleEnum.ProductA -> {
            // ProductA, ProductB and ActivityB are the only branches that read data; each element
            // is parsed on its own, list order is kept, and a null data list passes through as
            // null.
            CmsModuleResponse(
                moduleEnum,
                key,
                NyBffJson.gson.fromJson(attributes.raw.toString(), ProductAAttributesResponse::class.java),
                data?.map { NyBffJson.gson.fromJson(it.raw.toString(), ProductADataResponse::class.java) }
            )
        }
        CmsModuleEnum.ProductB -> {
            CmsModuleResponse(
                moduleEnum,
                key,
                NyBffJson.gson.fromJson(attributes.raw.toString(), ProductBAttributesResponse::class.java),
                data?.map { NyBffJson.gson.fromJson(it.raw.toString(), ProductBDataResponse::class.java) }
            )
        }
        CmsModuleEnum.BlogA -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BlogAttributesResponse::class.java))
        }
        CmsModuleEnum.BlogB -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), BlogBData::class.java))
        }
        CmsModuleEnum.ActivityA -> {
            CmsModuleResponse(moduleEnum, key, NyBffJson.gson.fromJson(attributes.raw.toString(), ActivityAAttributesResponse::class.java))
        }
        CmsModuleEnum.ActivityB -> {
            CmsModuleResponse(
                moduleEnum,
                key,
                NyBffJson.gson.fromJson(attributes.raw.toString(), ActivityBAttributesResponse::class.java),
                data?.map { NyBffJson.gson.fromJson(it.raw.toString(), ActivityBItem::class.java) }
            )
        }
        else -> null
    }
}
