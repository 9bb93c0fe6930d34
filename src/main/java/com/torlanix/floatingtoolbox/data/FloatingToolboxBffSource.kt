/*
 * Fetches one shop's floating toolbox over GraphQL and maps it to ToolboxItem objects.
 * getToolboxList builds a GetToolboxQuery from shopId and sends it through queryCdn. It passes the
 * result through the response and error handling steps, then maps the data with ToolboxMapper. The
 * mapper reads the toolbox list from the CMS theme's header attributes and turns each entry id
 * into a ToolboxType.
 */
package com.torlanix.floatingtoolbox.data

import com.torlanix.data.model.cms.attribute.navibrand.one.Attributes
import com.torlanix.data.scalar.NyBffJson
import com.torlanix.floatingtoolbox.model.ToolboxItem
import com.torlanix.floatingtoolbox.model.ToolboxType
import com.torlanix.graphql.api.GetToolboxQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse

import io.reactivex.Flowable
import io.reactivex.functions.Function

class FloatingToolboxBffSource(private val shopId: Int) : IFloatingToolboxDataSource {

    /**
     * Returns true unconditionally, so a caller that checks hasData never skips this source.
     */
    override fun hasData(): Boolean = true

    override fun getToolboxList(): Flowable<List<ToolboxItem>> {
        val query = GetToolboxQuery.builder()
                .shopId(shopId)
                .build()

        return TorlaNixApiClient
                .queryCdn(query)
                .toPythiaResponse()
                .onApolloError(null)
                .map(ToolboxMapper)
    }

    override fun setToolboxList(toolboxList: List<ToolboxItem>) {
        // No-op for remote source
    }

    private object ToolboxMapper : Function<GetToolboxQuery.Data, List<ToolboxItem>> {
    
        override fun apply(data: GetToolboxQuery.Data): List<ToolboxItem> {
            val imageRoutePath = data.cmsTheme()?.imageRoutePath()
            
            // The toolbox attributes are read from the first header entry
            val attributes = data.cmsTheme()?.header()?.data()?.firstOrNull()?.attributes() ?: return emptyList()
            // The attributes arrive as raw JSON, so they are turned back into a string and parsed
            // with the shared Gson instance into the typed Attributes model.
            val toolboxAttributes = NyBffJson.gson.fromJson(attributes.raw.toString(), Attributes::class.java)
            val items = toolboxAttributes?.toolbox?.toolboxList ?: return emptyList()

            return items.map { item ->
                val type = when(item.id) {
                    "line" -> ToolboxType.LINE
                    "fb_page" -> ToolboxType.FACEBOOK
                    "ig" -> ToolboxType.INSTAGRAM
                    "custom" -> ToolboxType.CUSTOM
                    "store_info" -> ToolboxType.STORE_INFO
                    "coupon" -> ToolboxType.COUPON
                    "fb_messenger" -> ToolboxType.FB_MESSENGER
                    else -> ToolboxType.UNKNOWN
                }

                ToolboxItem(
                    type = type,
                    customName = item.customName,
                    isPinned = item.isPinned,
                    linkUrl = item.linkUrl ?: "",
                    imageUrlMobile = item.imageUrlMobile?.let {
                        "$imageRoutePath$it"
                    }
                )
            }
        }
    }
}
