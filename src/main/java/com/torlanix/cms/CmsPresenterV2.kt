/*
 * Loads a CMS page in pages, turns each raw module response into display wrappers through a parser
 * chosen by its module type, and hands the result to the view. `loadFirstPage` fetches index 0 and
 * replaces the accumulated module list. `loadNextPage` appends the page named by the previous
 * response's `nextPageIndex`. Both chains parse on the computation scheduler and call the view on
 * the main thread. The first-page chain also writes the modules to `cmsConfig` on the io
 * scheduler, and for the main page it reads them back as a fallback when the load fails. Every
 * subscription is kept in `compositeDisposableHelper` until `cleanUp` disposes it.
 */
package com.torlanix.cms

import com.torlanix.base.config.CmsConfig
import com.torlanix.cms.PageType as CmsType
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.parser.CmsActivityAParser
import com.torlanix.data.model.cms.parser.CmsActivityBParser
import com.torlanix.data.model.cms.parser.CmsBannerAParser
import com.torlanix.data.model.cms.parser.CmsBannerBParser
import com.torlanix.data.model.cms.parser.CmsBannerCParser
import com.torlanix.data.model.cms.parser.CmsBannerDParser
import com.torlanix.data.model.cms.parser.CmsBannerEParser
import com.torlanix.data.model.cms.parser.CmsBlogAParser
import com.torlanix.data.model.cms.parser.CmsBlogBParser
import com.torlanix.data.model.cms.parser.CmsHeaderAParser
import com.torlanix.data.model.cms.parser.CmsHeaderBParser
import com.torlanix.data.model.cms.parser.CmsProductAParser
import com.torlanix.data.model.cms.parser.CmsProductBParser
import com.torlanix.data.model.cms.parser.ICmsDataParser
import com.torlanix.data.bff.cms.CmsModuleResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CmsPresenterV2(
    private val shopId: Int,
    private val cmsType: CmsType,
    private val pageId: String?,
    private val cmsRepo: CmsRepoV2,
    private val cmsView: CmsContractV2.View,
    private val cmsConfig: CmsConfig
) : CmsContractV2.Presenter {

    /**
     * Page index to request next, copied from each response; a negative value, e.g. -1, makes
     * `loadNextPage` return without requesting.
     */
    private var nextPageIndex: Int = 0

    private var imageRoutePath: String? = null

    private val compositeDisposableHelper: CompositeDisposableHelper = CompositeDisposableHelper()
    /**
     * True from the start of a request until `loadCompleted`; only `loadNextPage` checks it before
     * starting.
     */
    private var isLoading = false
    /**
     * Stays true for the life of the presenter, so `reloadPage` does not track the page view
     * again.
     */
    private var isGaSent = false

    /**
     * Modules shown so far; the first page replaces its contents and later pages append to it.
     */
    private val cmsModuleData: MutableList<CmsModuleWrapper<*>> = mutableListOf()

    override fun loadFirstPage() {
        // A non-empty list means the first page is already loaded, so only `reloadPage`, which
        // clears the list first, can refetch it.
        if (cmsModuleData.size > 0) return
        isLoading = true

        val stream = when (cmsType) {
            // The main page is fetched through the companion-level `getRx`; every other type uses
            // the instance `getCmsPage` at index 0.
            CmsType.MainPage -> CmsRepoV2.getRx(shopId, cmsType, pageId)
            else -> cmsRepo.getCmsPage(0, shopId, cmsType, pageId)

        }.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { cmsView.setTitle(it.title ?: "") }
            .observeOn(Schedulers.computation())
            .doOnNext {
                if (cmsType != CmsType.MainPage) {
                    if (!isGaSent) {
                        cmsView.trackCmsPageView(it.title ?: "")
                        isGaSent = true
                    }
                }
            }
            .doOnNext {
                nextPageIndex = it.nextPageIndex
                imageRoutePath = it.imageRoutePath
            }
            .map {
                // Each module response gets its own parser, and each parse yields a collection
                // that is flattened, so one response can add several wrappers or none. The cast
                // lets the star-projected parser accept the response.
                it.cmsModules.map { cmsResponse ->
                    getCmsDataParser(this, cmsResponse, it.imageRoutePath)
                        .parse(cmsResponse as CmsModuleResponse<Nothing, Nothing>)
                }.flatten()
            }
            .doOnNext {
                // Clearing before adding keeps a repeated first-page load from duplicating
                // modules.
                cmsModuleData.also { data ->
                    data.clear()
                    data.addAll(it)
                }
            }
            .observeOn(Schedulers.io())
            .doOnNext { cmsConfig.putModuleList(it) }
            .onErrorReturn { t ->
                // Only the main page falls back to the cached module list
                when (cmsType) {
                    // The cached list from `cmsConfig` is emitted as if freshly loaded, but it
                    // skips the step above, so `cmsModuleData` keeps its previous contents.
                    CmsType.MainPage -> cmsConfig.moduleList
                    else -> throw t
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The view is told the first page arrived before it receives that page's modules.
                cmsView.onFirstPageLoaded()
                cmsView.addCmsModuleData(it)
                loadCompleted(this)
            }
            .doOnError {
                loadCompleted(this)
                // The main page shows no error view here, unlike other page types.
                if (cmsType != CmsType.MainPage) {
                    cmsView.showLoadCmsError()
                }
            }
            .subscribeWith(ApiSubscriber2<List<CmsModuleWrapper<*>>>())

        // Tracking the subscription lets `cleanUp` dispose it if the screen goes away mid-load.
        compositeDisposableHelper.addDisposable(stream)
    }

    override fun reloadPage() {
        // Clearing the list and the index first lets the early-return guard in `loadFirstPage`
        // pass.
        cmsModuleData.clear()
        nextPageIndex = 0
        loadFirstPage()
    }

    override fun loadNextPage() {
        // Stops when the last response reported no further page or while a load is in flight.
        if (nextPageIndex < 0 || isLoading) return
        isLoading = true

        val stream = cmsRepo.getCmsPage(nextPageIndex, shopId, cmsType, pageId)
            .observeOn(Schedulers.computation())
            .doOnNext {
                nextPageIndex = it.nextPageIndex
                imageRoutePath = it.imageRoutePath
            }
            .map {
                it.cmsModules.map { cmsResponse ->
                    getCmsDataParser(this, cmsResponse, it.imageRoutePath)
                        .parse(cmsResponse as CmsModuleResponse<Nothing, Nothing>)
                }.flatten()
            }
            .doOnNext {
                // Appends rather than replaces, and does not write to `cmsConfig`.
                cmsModuleData.addAll(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                cmsView.addCmsModuleData(it)
                loadCompleted(this)
            }
            .doOnError {
                loadCompleted(this)
                // A failed later page shows the load-more error for every page type, with no
                // cached fallback.
                cmsView.showLoadMoreError()
            }
            .subscribeWith(ApiSubscriber2<List<CmsModuleWrapper<*>>>())

        compositeDisposableHelper.addDisposable(stream)
    }

    override fun cleanUp() {
        compositeDisposableHelper.cleanUp()
    }

    companion object {

        /**
         * Resets the loading flag and hides the spinner on both success and error paths.
         */
        private fun loadCompleted(presenter: CmsPresenterV2) {
            presenter.cmsView.hideLoading()
            presenter.isLoading = false
        }

        private fun getCmsDataParser(
            presenter: CmsPresenterV2,
            moduleData: CmsModuleResponse<*, *>,
            imgRoutePath: String?
        ): ICmsDataParser<*, *, *> {
            // The `when` is exhaustive over the module enum; banner parsers also receive the page
            // type, and several parsers take no image route path.
            return when (moduleData.moduleType) {
                CmsModuleEnum.HeaderA -> CmsHeaderAParser(imgRoutePath)
                CmsModuleEnum.HeaderB -> CmsHeaderBParser(imgRoutePath)
                CmsModuleEnum.BannerA -> CmsBannerAParser(presenter.cmsType, imgRoutePath)
                CmsModuleEnum.BannerB -> CmsBannerBParser(presenter.cmsType, imgRoutePath)
                CmsModuleEnum.BannerC -> CmsBannerCParser(presenter.cmsType, imgRoutePath)
                CmsModuleEnum.BannerD -> CmsBannerDParser(presenter.cmsType, imgRoutePath)
                CmsModuleEnum.BannerE -> CmsBannerEParser(presenter.cmsType, imgRoutePath)
                CmsModuleEnum.ProductA -> CmsProductAParser()
                CmsModuleEnum.ProductB -> CmsProductBParser()
                CmsModuleEnum.BlogA -> CmsBlogAParser(imgRoutePath)
                CmsModuleEnum.BlogB -> CmsBlogBParser()
                CmsModuleEnum.ActivityA -> CmsActivityAParser()
                CmsModuleEnum.ActivityB -> CmsActivityBParser()
            }
        }
    }
}
