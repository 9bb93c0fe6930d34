/*
 * Bridges two view contracts. It is the View that its inner CmsPresenterV2 reports to, and it
 * forwards each callback to a View2 method. The Presenter calls go straight through to the inner
 * presenter. The shop id is read once, when the presenter is built.
 */
package com.torlanix.cms

import android.content.Context
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.CmsConfig
import com.torlanix.data.model.cms.model.CmsModuleWrapper

/**
 * Presenter of one CMS page view. It pages the page's modules through a CmsPresenterV2 for the
 * current shop and hands its results on to the view.
 */
class CmsPagePresenter(
    context: Context,
    pageType: PageType,
    pageHashCode: String?,
    cmsRepo: CmsRepoV2,
    private val view: CmsContractV2.View2,
    cmsConfig: CmsConfig
) : CmsContractV2.Presenter, CmsContractV2.View {

    /**
     * this is passed as the view, so every callback of the inner presenter passes through the
     * overrides below.
     */
    private val presenter: CmsContractV2.Presenter = CmsPresenterV2(
        AppConfig.getShopId(),
        pageType,
        pageHashCode,
        cmsRepo,
        this,
        cmsConfig
    )

    override fun loadFirstPage() = presenter.loadFirstPage()

    override fun reloadPage() = presenter.reloadPage()

    override fun loadNextPage() = presenter.loadNextPage()

    override fun cleanUp() = presenter.cleanUp()

    override fun setTitle(title: String) = view.setTitle(title)

    override fun trackCmsPageView(title: String) = view.sendGA(title)

    /**
     * A first page replaces the content, so the view clears what it held.
     */
    override fun onFirstPageLoaded() = view.clearData()

    override fun addCmsModuleData(data: List<CmsModuleWrapper<*>>) = view.appendData(data)

    /**
     * The end of any load, with or without new modules, tells the view it may load more.
     */
    override fun hideLoading() = view.loadMore()

    override fun showLoadCmsError() = view.onPageNotFound()

    /**
     * A failed further page lets the product rows ask again.
     */
    override fun showLoadMoreError() = view.refreshProductA()
}
