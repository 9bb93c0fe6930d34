package com.torlanix.cms

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.createCmsModuleResponse
import com.torlanix.graphql.api.CmsPageQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * One part of a CMS page: its title, the index of the next part (negative after the last part),
 * the prefix of its relative image paths and its modules in display order.
 */
class CmsPage(
    val title: String?,
    val nextPageIndex: Int,
    val imageRoutePath: String?,
    val cmsModules: List<CmsModuleResponse<*, *>>
)

/**
 * Loads CMS pages by page type (index, hidden or custom page) and, for hidden and custom pages,
 * the page's hash code.
 */
class CmsRepoV2 {

    fun getCmsPage(pageIndex: Int, shopId: Int, cmsType: PageType, pageId: String?): Flowable<CmsPage> {
        return TorlaNixApiClient.query(buildQuery(pageIndex, shopId, cmsType, pageId))
            .toPythiaResponse()
            .onApolloError(null)
            .map(CmsPageMapper)
    }

    private object CmsPageMapper : Function<CmsPageQuery.Data, CmsPage> {
        override fun apply(data: CmsPageQuery.Data): CmsPage {
            // A page the shop does not have (no theme) ends the stream as an error: the page
            // screens show that it is not found.
            val theme = data.cmsTheme() ?: throw NoSuchElementException("no such CMS page")
            // Modules of an unknown type yield no response and are left out.
            val modules = theme?.modules()
                ?.mapNotNull { createCmsModuleResponse(it.fragments().cmsModule()) }
                ?: emptyList()
            return CmsPage(
                theme?.title(),
                theme?.nextPageIndex() ?: -1,
                theme?.imageRoutePath(),
                modules
            )
        }
    }

    companion object {

        /**
         * The first part of the page from the CDN, which caches the shop's main page.
         */
        @JvmStatic
        fun getRx(shopId: Int, cmsType: PageType, pageId: String?): Flowable<CmsPage> {
            return TorlaNixApiClient.queryCdn(buildQuery(0, shopId, cmsType, pageId))
                .toPythiaResponse()
                .onApolloError(null)
                .map(CmsPageMapper)
        }

        private fun buildQuery(pageIndex: Int, shopId: Int, cmsType: PageType, pageId: String?): CmsPageQuery {
            return CmsPageQuery.builder()
                .shopId(shopId)
                .pageName(cmsType.toPageName())
                .hashCode(pageId)
                .pageIndex(pageIndex)
                .build()
        }
    }
}
