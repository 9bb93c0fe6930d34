/*
 * Carries a module's title, key, optional info and card edge, plus a reassignable product list.
 */
package com.torlanix.data.model.cms.model.data

class CmsProductA(
    val productAInfo: CmsProductAInfo?,
    val productCardEdge: CmsProductCardEdge?,
    val title: CmsTitle,
    var product: List<CmsProduct>,
    val moduleKey: String
)
