/*
 * Maps each page type to the fixed page-name string "index", "hidden" or "custom" through an
 * exhaustive `when`.
 */
package com.torlanix.cms

import com.torlanix.cms.PageType as CmsType

private const val CMS_PAGENAME_INDEX = "index"
private const val CMS_PAGENAME_HIDDEN_PAGE = "hidden"
private const val CMS_PAGENAME_CUSTOM_PAGE = "custom"

internal fun CmsType.toPageName() =
    when (this) {
        CmsType.MainPage -> CMS_PAGENAME_INDEX
        CmsType.HiddenPage -> CMS_PAGENAME_HIDDEN_PAGE
        CmsType.CustomPage -> CMS_PAGENAME_CUSTOM_PAGE
    }
