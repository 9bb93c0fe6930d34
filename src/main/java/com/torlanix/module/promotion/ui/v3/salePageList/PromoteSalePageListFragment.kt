/*
 * Shows promotion entries in a two-column grid where sale page entries take one column and every
 * other entry spans the full row. The parent pushes data through setData or notifyDataSetChange
 * into mList, which the adapter reads by reference. The adapter is notified only while resumed,
 * and the next resume refreshes everything. The view is set up on the first resume after each
 * onCreateView. Item-view callbacks from the adapter go through the helper to analytics, with a
 * one-time list event first.
 */
package com.torlanix.module.promotion.ui.v3.salePageList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.analytics.EcommerceItemViewHelper
import com.torlanix.analytics.ItemViewCallback
import com.torlanix.base.views.custom.NewLoadMoreScrollListener
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper
import com.torlanix.categorytree.v2.model.CategoryNode as IWrapper
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v2.PromoteItemDecoration
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter
import com.torlanix.module.promotion.ui.v3.wrapper.IPromotionWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper

class PromoteSalePageListFragment : Fragment() {

    private lateinit var rootView: View

    /**
     * Reset in onCreateView so that a recreated view gets set up again on its next resume.
     */
    private var isInitialized: Boolean = false

    /**
     * True only between onResume and onPause; data updates skip adapter notifications while it is
     * false.
     */
    private var isOnResume: Boolean = false

    /**
     * Looked up from rootView on each access, so it is usable only after onCreateView.
     */
    private val mRecyclerView: RecyclerView
        get() = rootView.findViewById<View>(R.id.promote_engine_sale_page_recycler_view) as RecyclerView

    private val mAdapter = PromoteDetailAdapter()

    private var mOnScrollListener: NewLoadMoreScrollListener? = null

    var mPromoteItemDecorator: PromoteItemDecoration = PromoteItemDecoration()

    /**
     * The same instance is handed to the adapter in onResume, so replacing its contents here
     * changes what the adapter reads, even when no notification follows.
     */
    val mList = ArrayList<IPromotionWrapper<*>>()

    /**
     * Read from the arguments in onAttach; empty when the argument is absent.
     */
    var tagId: String = ""
        private set


    private val mEcommerceItemViewHelper = EcommerceItemViewHelper<SalePage>()

    /**
     * Set on the first item view and never reset, so the list event is logged at most once per
     * fragment instance.
     */
    private var mIsViewItemListSent: Boolean = false

    // -999 means the position of the first sale page item is not known yet
    private var mSalePageItemStartPosition = -999

    var mSelectedCategoryWrapper: IWrapper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without a Loadable parent this stays null, and null is what reaches the scroll listener
        // wrapper.
        if (parentFragment is NewLoadMoreScrollListener.Loadable) {
            mOnScrollListener = NewLoadMoreScrollListener(parentFragment as NewLoadMoreScrollListener.Loadable)
        }
        tagId = arguments?.getString(ARGS_DATA_TAG_ID, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.promotion_engine_salepage_fragment, null)
        isInitialized = false
        return this.rootView
    }

    fun setData(data: List<IPromotionWrapper<*>>) {

        mList.apply {
            clear()
            addAll(data)
        }

        if (isOnResume) mAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the whole list but notifies only one position, so the caller must keep the other
     * positions unchanged.
     */
    fun notifyDataSetChange(data: List<IPromotionWrapper<*>>, position: Int) {
        mList.apply {
            clear()
            addAll(data)
        }

        if (isOnResume) mAdapter.notifyItemChanged(position)
    }

    fun setOnClickListener(listener: PromoteDetailAdapter.PromoteItemClickListener?) {
        mAdapter.mPromoteItemClickListener = listener
    }

    override fun onResume() {
        super.onResume()

        // Each new view is set up on its first resume. Later resumes only refresh, which picks up
        // data passed in while paused.
        if (!isInitialized) {
            isInitialized = true

            val animator = DefaultItemAnimator()
            animator.apply {
                changeDuration = 300L
            }
            mRecyclerView.itemAnimator = animator

            val layoutManager = object : GridLayoutManager(context, 2) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            }

            // For example, a header at position 0 spans both columns, and sale pages at positions
            // 1 and 2 share the next row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val wrapper = mList[position]
                    return if (wrapper is PromotionSalePageWrapper) 1 else 2
                }
            }

            mRecyclerView.apply {
                addItemDecoration(mPromoteItemDecorator)
                this.layoutManager = layoutManager
                adapter = mAdapter
            }

            // Must be set before items bind, because the span lookup above and the adapter both
            // index into mList.
            mAdapter.mList = mList
            mAdapter.mItemViewListener = ItemViewCallback<SalePage> { viewItem, viewPosition ->
                mEcommerceItemViewHelper.notifyItemViewOnce(viewItem, viewPosition,
                        EcommerceItemViewHelper.ItemViewListener<SalePage> { item, position ->
                            if (!mIsViewItemListSent) {
                                mIsViewItemListSent = true
                                AnalyticsTracker.logViewItemList(
                                        getString(R.string.fa_promotion_detail),
                                        mSelectedCategoryWrapper?.category?.categoryId.toString(),
                                        mSelectedCategoryWrapper?.category?.name)
                            }

                            // Holds only while the sentinel is unset. Subtracting one makes the
                            // first reported item index 1. For example, first item at position 3
                            // gives a start of 2, so positions 3 and 4 log 1 and 2.
                            if (mSalePageItemStartPosition < -2) {
                                mSalePageItemStartPosition = position - 1
                            }
                            AnalyticsTracker.logViewItemListContent(
                                    position - mSalePageItemStartPosition,
                                    item?.salePageId.toString(),
                                    item?.title)
                        })
            }

            mRecyclerView.addOnScrollListener(NewLoadMoreScrollListenerWrapper(mOnScrollListener))
        } else {
            // Catches up on any data set while the fragment was paused.
            mAdapter.notifyDataSetChanged()
        }

        // Set after setup so notifications from setData reach an adapter already attached.
        isOnResume = true
    }

    override fun onPause() {
        super.onPause()

        isOnResume = false
    }

    companion object {
        /**
         * Argument key for the tag id read in onAttach.
         */
        private const val ARGS_DATA_TAG_ID =
                "PromoteSalePageListFragment.TagId"
    }
}
