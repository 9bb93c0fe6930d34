/*
 * Converts a BlogA module response into one CmsBlogList tagged with CmsModuleEnum.BlogA. parse
 * builds the title, then maps every list entry to a CmsBlogItem, attaching image info only to
 * picture entries and converting video info whenever the response has it. The private helpers do
 * the null-aware field copying and URL joining. The module key is carried once on the list rather
 * than on each item.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogAttributesResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogItemResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogVideoInfoReponse
import com.torlanix.data.bff.cms.attribute.common.MobileImageInfoResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBlogImageInfo
import com.torlanix.data.model.cms.model.data.CmsBlogItem
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsBlogVideoInfo
import com.torlanix.data.model.cms.model.data.CmsMobileImageInfo
import com.torlanix.data.model.cms.model.data.CmsTitle

/**
 * imageRoutePath is the prefix for picture image paths; when it is null no blog item gets an image
 * URL.
 */
class CmsBlogAParser(
    private val imageRoutePath: String?
) : ICmsDataParser<BlogAttributesResponse, Nothing, CmsBlogList> {

    override fun parse(response: CmsModuleResponse<BlogAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsBlogList>> {

        val blogData = response.attributes

        // A missing title block falls back to a default-built CmsTitle, so the list always has a
        // title object.
        val title = blogData.title?.let {
            CmsTitle.Builder()
                .title(it.title)
                .isTurnOn(it.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()

        // A null list becomes an empty material list; map keeps the response's entry order.
        val blogData2 = blogData.list?.map {
            val isPicture = isPicture(it)
            // Image info exists only for entries that pass isPicture; an entry with picture data
            // but another media type gets null imageInfo.
            val cmsBlogImageInfo = if (isPicture) {
                CmsBlogImageInfo.Builder()
                    .imageUrlMobile(getImageUrl(it, imageRoutePath))
                    .materialKey(it.picture?.materialKey)
                    .mobileImageInfo(convertMobileImageInfoResponse(it.picture?.mobileImageInfo))
                    .build()
            } else {
                null
            }

            // Video info is converted regardless of mediaType, so an item can carry both image and
            // video info.
            val blogItem: CmsBlogItem = CmsBlogItem.Builder()
                .articleIntro(it.articleIntro)
                .articleTitle(it.articleTitle)
                .imageInfo(cmsBlogImageInfo)
                .isEnableTag(it.isEnableTag)
                .itemIndex(it.itemIndex)
                .itemKey(it.itemKey)
                .linkUrl(it.linkUrl)
                .mediaType(it.mediaType)
                .tagText(it.tagText)
                .videoInfo(convertBlogVideoInfoReponse(it.videoInfo))
                .isEnableArticleIntro(it.isEnableArticleIntro)
                .build()
            blogItem
        } ?: emptyList()

        return listOf(
            CmsModuleWrapper(
                CmsBlogList(
                    title = title,
                    materials = blogData2,
                    moduleKey = response.moduleKey
                ),
                CmsModuleEnum.BlogA
            )
        )
    }

    /**
     * Returns null when the route, the picture or its imagePath is missing; otherwise it joins
     * them directly, so "/img/" and "c.jpg" give "/img/c.jpg".
     */
    private fun getImageUrl(item: BlogItemResponse, routePath: String?): String? {
        return if(routePath == null) {
            null
        } else {
            val picture = item.picture ?: return null
            val imagePath = picture.imagePath ?: return null
            return routePath + imagePath
        }
    }

    /**
     * The mediaType check is an exact, case-sensitive match, so "Picture" does not count.
     */
    private fun isPicture(item: BlogItemResponse): Boolean {
        return item.mediaType == "picture" && item.picture != null
    }

    /**
     * Copies the three video fields one to one; null input gives null.
     */
    private fun convertBlogVideoInfoReponse(videoInfoResponse: BlogVideoInfoReponse?): CmsBlogVideoInfo? {
        return if (videoInfoResponse != null) {
            CmsBlogVideoInfo(
                videoUrl = videoInfoResponse.videoUrl,
                thumbnailUrl = videoInfoResponse.thumbnailUrl,
                videoType = videoInfoResponse.videoType
            )
        } else {
            null
        }
    }

    /**
     * Copies width and height into the model type, returning null when no size info was sent.
     */
    private fun convertMobileImageInfoResponse(imageSize: MobileImageInfoResponse?): CmsMobileImageInfo? {
        return if (imageSize != null) {
            CmsMobileImageInfo(
                width = imageSize.width,
                height = imageSize.height
            )
        } else {
            null
        }
    }

}
