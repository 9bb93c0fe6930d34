/*
 * Shows the shop's store coupons in a plain RecyclerView. Each onResume queries the coupon list
 * page without cache, maps it to PhpCouponItem rows and swaps them into the adapter. Errors show
 * as a toast, and a tapped ticket opens its shop coupon detail.
 */
package com.torlanix.module.coupon.ui.list.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.graphql.api.CouponListPageQuery
import com.torlanix.retrofit.TorlaNixApiClient

/**
 * The my-coupons store tab: the shop's store coupons; a tapped one opens its detail.
 */
class StoreCouponListFragment : RetrofitActionBarFragment(), StoreCouponListAdapter.CouponListItemClick {

    private lateinit var adapter: StoreCouponListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ticket type comes from the arguments. It is 0 when the arguments or the key are
        // missing.
        val type = arguments?.getInt("com.torlanix.module.coupon.ui.my.store.coupon.type", 0) ?: 0
        adapter = StoreCouponListAdapter(ImageLoader.with(requireContext()), this, type)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, adapter names the RecyclerView's
            // own property.
            adapter = this@StoreCouponListFragment.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so returning from a detail refreshes it. The
        // subscription goes into the fragment's request helper.
        mCompositeDisposableHelper.add(
            TorlaNixApiClient.queryWithoutCache(CouponListPageQuery(AppConfig.getShopId()))
                .subscribe({ response ->
                    val page = response.data()?.couponListPage()
                    // A response with no data or no page clears the list rather than keeping the
                    // old rows.
                    adapter.items = if (page == null) emptyList() else PhpCouponList(page).feed
                    adapter.notifyDataSetChanged()
                }, { error ->
                    context?.let { Toast.makeText(it, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show() }
                })
        )
    }

    override fun onItemClick(item: PhpCouponItem) {
        Navigator.openShopCouponDetail(requireContext(), item.id, false)
    }
}
