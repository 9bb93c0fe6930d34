package com.torlanix.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper

/**
 * Contract between a CMS page view and its presenters.
 */
interface CmsContractV2 {

    /**
     * Callbacks of the paging presenter (CmsPresenterV2).
     */
    interface View {
        fun setTitle(title: String)

        fun trackCmsPageView(title: String)

        /**
         * The first page has arrived: whatever the view shows is about to be replaced.
         */
        fun onFirstPageLoaded()

        fun addCmsModuleData(data: List<CmsModuleWrapper<*>>)

        fun hideLoading()

        fun showLoadCmsError()

        fun showLoadMoreError()
    }

    /**
     * The CMS page view as its page presenter (CmsPagePresenter) drives it.
     */
    interface View2 {
        fun setTitle(title: String)

        fun sendGA(pageTitle: String)

        fun clearData()

        fun resetData()

        fun appendData(cmsModuleWrappers: List<CmsModuleWrapper<*>>)

        /**
         * A load has finished, with or without new modules.
         */
        fun loadMore()

        /**
         * A load of a further page failed; the product rows may ask again.
         */
        fun refreshProductA()

        fun onPageNotFound()
    }

    interface Presenter {
        fun loadFirstPage()

        fun reloadPage()

        fun loadNextPage()

        fun cleanUp()

        /**
         * The page is shown: loads the first page unless it is already held.
         */
        fun resume() = loadFirstPage()

        /**
         * Pull to refresh: loads the page again from its first part.
         */
        fun pause() = reloadPage()

        /**
         * The page is hidden: drops the loads still running.
         */
        fun stop() = cleanUp()

        /**
         * The list nears its end: loads the next part of the page.
         */
        fun fetchCmsData() = loadNextPage()
    }
}
