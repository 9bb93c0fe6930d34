/*
 * Shows a weekly hot-sale ranking for the current shop as a one-column list and opens an item's
 * URL when it is clicked. Each resume and each pull-to-refresh runs a GraphQL query;
 * HotSaleRankingMapper turns the response into HotSaleData, which is wrapped and handed to the
 * adapter, or an empty view is shown instead. Whether the fragment has a parent fragment decides
 * the title, the analytics calls, the item spacing and where the empty view sits. The views are
 * looked up from layoutView, so onCreateView must run before any of them is used.
 */
package com.torlanix.module.hotsale

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Response
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.app.provider.ApplicationProvider
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3
import com.torlanix.base.views.recycler.ItemBindable
import com.torlanix.base.views.recycler.ItemViewRegistry as MultiAdapterV2
import com.torlanix.base.views.custom.NySwipeRefreshLayout
import com.torlanix.data.bff.hotsale.HotSaleData
import com.torlanix.floatingtoolbox.FloatingToolboxOwner
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import com.torlanix.graphql.api.HotSaleRankingListQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.views.TorlanixEmptyView
import io.reactivex.functions.Function

class HotSaleRankingFragment : PullToRefreshFragmentV3(), FloatingToolboxOwner {

    /**
     * Created in onCreateView, so it is null before that and the `?.` calls do nothing then.
     */
    private var adapter: MultiAdapterV2<HotSaleRankItemWrapper>? = null
    /**
     * Looked up in the current layout on each access, so layoutView must already be set; the cast
     * throws if the view is missing.
     */
    private val recyclerView: RecyclerView get() = layoutView?.findViewById<RecyclerView>(R.id.hot_sale_ranking_recyclerview) as RecyclerView
    /**
     * Same per-access lookup and cast as recyclerView, so it is only usable after onCreateView.
     */
    val emptyView: TorlanixEmptyView get() = layoutView?.findViewById<TorlanixEmptyView>(R.id.hot_sale_empty_img) as TorlanixEmptyView

    /**
     * The lazy keeps whatever its first lookup returns, including null, so it must first be read
     * after layoutView is set.
     */
    private val floatingToolboxDelegate = lazy { layoutView?.findViewById<FloatingToolbox>(R.id.hot_sale_floating_toolbox) }
    /**
     * Sent unchanged as the query's maxCount on every request.
     */
    private val shopRankingCount = -1

    var layoutView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because attachToRoot is true, inflate returns the wrapContainer result rather than the
        // inflated layout. The swipe-layout check below therefore tests that container.
        layoutView = inflater.inflate(R.layout.hotsale_ranking_period_layout, wrapContainer(inflater, container), true)
        if (layoutView is NySwipeRefreshLayout) {
            val parent: NySwipeRefreshLayout = layoutView as NySwipeRefreshLayout
            // First access to recyclerView, which happens after layoutView is assigned so the
            // lookup on the current layout finds the list.
            parent.setScrollableChild(recyclerView)
        }
        setupRefreshLayout()
        adapter = MultiAdapterV2()

        // A single span makes the grid behave as a plain vertical list.
        recyclerView.layoutManager = GridLayoutManager(activity, 1)
        recyclerView.adapter = adapter
        recyclerView.setOnScrollListener(NewLoadMoreScrollListenerWrapper())

        // Clicks cast the item back to its wrapper and open its url as a scheme. `activity?.run`
        // skips this when the fragment has no activity.
        adapter?.register(HotSaleRankItemWrapper::class.java, HotSaleRankViewHolder::class.java, R.layout.hot_sale_ranking_item, ItemBindable { item, _ ->
            activity?.run {
                Navigator.openSchemeWithArgs(this, (item as HotSaleRankItemWrapper).url, null)
            }
        })

        // Standalone, the fragment sets its own title and uses 11dp item spacing; nested, it takes
        // the spacing from a shared dimension.
        if (parentFragment == null) {
            setTitle(R.string.ranking_mall_home_title)
            recyclerView.addItemDecoration(HotSaleItemDecoration(DisplayUtils.dpToPx(11f, resources.displayMetrics).toInt()))

        } else {
            recyclerView.addItemDecoration(HotSaleItemDecoration(DisplayUtils.dimenToPx(R.dimen.shop_home_top_margin)))
        }

        return layoutView
    }

    override fun onStart() {
        super.onStart()
        // Screen tracking is left out when nested.
        if (parentFragment == null) {
            setGaScreenName(getString(R.string.ga_shop_hot_sale_ranking))
        }
    }

    override fun onResume() {
        super.onResume()
        if (parentFragment == null) {
            AnalyticsTracker.logViewScreen(getString(R.string.fa_hot_sale_ranking), null, null)
        }
        // Reloads on every resume, not only the first one. It passes false because no
        // pull-to-refresh is pending then.
        callHotSaleRankApi(false)
    }

    @SuppressLint("CheckResult")
    private fun callHotSaleRankApi(needProcessRequest: Boolean) {
        // The period is fixed to weekly; the shop id is added from the app's shop settings at
        // build time.
        val query = HotSaleRankingListQuery.builder().maxCount(shopRankingCount).period("weekly")
        addDisposable(TorlaNixApiClient
                .query(query.shopId(ApplicationProvider.getInstance().shopSettings.shopId).build())
                .map(HotSaleRankingMapper)
                .subscribeWith(ApiSubscriber2.create { hotSaleDataList ->
                    if (needProcessRequest) {
                        // Only loads started by onRefresh pass true, so only they call
                        // processRequestFinish.
                        processRequestFinish()
                    }
                    // Any missing data ends up here, because the mapper returns an empty list for
                    // it. This branch does not call setItems, so the adapter's earlier items stay
                    // as they are.
                    if (hotSaleDataList.isNullOrEmpty()) {
                        if (parentFragment == null) {
                            emptyView.centerContent()
                        } else {
                            // When nested, the empty view is placed at the top with a margin of
                            // 100 instead of being centred.
                            emptyView.setMarginTopWithGravityTop(100)
                        }
                        emptyView.setEmptyImage(com.torlanix.R.drawable.bg_null_ranking)
                        emptyView.show()
                    } else {
                        emptyView.hide()
                        adapter?.run {
                            setItems(hotSaleDataList.map { HotSaleRankItemWrapper(it) })
                        }
                    }
                }))
    }

    override fun onRefresh() {
        callHotSaleRankApi(true)
    }

    // Maps the GraphQL response to the hot sale list, falling back to an empty list when data is missing
    private object HotSaleRankingMapper : Function<Response<HotSaleRankingListQuery.Data>, List<HotSaleData>> {
        override fun apply(response: Response<HotSaleRankingListQuery.Data>): List<HotSaleData> {
            response.data()?.run {
                // The `return` inside `also` returns from apply itself, so the fallback below runs
                // only when data or the list is null.
                hotSaleRankingList()?.also { return HotSaleData.getHotSaleDataList(it) }
            }

            return HotSaleData.getHotSaleDataList(emptyList())
        }
    }

    override fun hideFloatingToolbox() {
        // Does nothing if the toolbox view was not found.
        floatingToolboxDelegate.value?.visibility = View.GONE
    }
}
