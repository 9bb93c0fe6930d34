/*
 * Lists the sale pages that a reach-quantity promotion applies to, above which it shows a header
 * built from the cart. On the first resume, when the list is empty, it fetches the cart and then
 * chains a request for the first 50 sale pages of the promotion. From the results it builds a list
 * of items that it shares with the adapter. On later resumes, the route held by the inherited view
 * decides whether to fetch the cart again or to take the cart from the view. Scrolling to the end
 * requests the next page. Every request is held in disposables2, which is cleared on stop.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.web.BackPressHandler;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.Refreshable;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.PromotionRuleViewHolder.PromotionListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.SalePageViewHolder.SalePageListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyDividerItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyHeaderItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyRuleItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyTitleItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

public final class ReachQtyFragment extends ShoppingCartReachQtyPresenter
        implements BackPressHandler,
        Refreshable,
        LoadMoreScrollListener.LoadMoreListener {

    private int promotionId;

    /**
     * Holds the latest cart. It is replaced by the first-load chain, by the FromJson route and by
     * an API5001 fetch result, and refreshCartItems pushes it into the header items.
     */
    private ShoppingCartV4 cart;

    private RecyclerView recyclerView;

    /**
     * The same list object becomes adapter.data and is read by the span lookup, so every change to
     * it is followed by notifyDataSetChanged.
     */
    private List<ReachQtyItem> items = new ArrayList<>();

    private ReachQtyAdapter adapter;

    private ProgressBar progressBar;

    private CompositeDisposableHelper disposables2 = new CompositeDisposableHelper();

    /**
     * Set once loadData has started a cart fetch through the GetShoppingCart route. While it is
     * true, both back press and refresh set the route back to GetShoppingCart.
     */
    private boolean cartFetchRequested;

    public static ReachQtyFragment newInstance(int promotionId) {
        ReachQtyFragment fragment = new ReachQtyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("promotion_id", promotionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        promotionId = bundle.getInt("promotion_id");

        View rootView = inflater.inflate(com.torlanix.module.shoppingcart.R.layout.shoppingcart_reachqty, null);
        recyclerView = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_recyclerview);
        progressBar = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_progressbar);

        // Two-column grid: each sale page item takes one span, so two of them sit on a row, while
        // every other item takes both spans and fills the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof ReachQtySalePageItem) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        ReachQtyItemDecoration itemDecoration = new ReachQtyItemDecoration();
        // The spacings are given in dp and converted to pixels with the application context's
        // display metrics.
        itemDecoration.sideSpacing = DisplayUtils.dpToPx(6.0F, TorlaNixApp.context.getResources().getDisplayMetrics());
        itemDecoration.middleSpacing = DisplayUtils.dpToPx(4.0F, TorlaNixApp.context.getResources().getDisplayMetrics());
        itemDecoration.verticalSpacing = DisplayUtils.dpToPx(9.0F, TorlaNixApp.context.getResources().getDisplayMetrics());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // Starting from an empty list lets a recreated view rebuild every item on its first load.
        items.clear();
        adapter = new ReachQtyAdapter();
        adapter.salePageListener = new SalePageListener() {
            @Override
            public void onSalePageClick(SalePageShort salePage) {
                AppSettingsOpener.openSalePage(getActivity(), salePage.SalePageId);
            }

            @Override
            public void onRefreshShoppingCart() {
                fetchShoppingCart();
            }

            @Override
            public void onReload() {
                loadData();
            }
        };
        adapter.promotionListener = new PromotionListener() {
            @Override
            public void onPromotionClick(PromotionDetail promotionDetail) {
                Navigator.openReachQtyPromoteRule(getActivity(), promotionDetail);
            }
        };
        recyclerView.setAdapter(adapter);

        // The load-more listener calls onLoadMore on this fragment when the list is scrolled near
        // its end.
        recyclerView.addOnScrollListener(new NewLoadMoreScrollListenerWrapper(new LoadMoreScrollListener(this, null)));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.shoppingcart_select_coupon_combination));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume. The first call does the full load, and later calls handle the
        // cart route.
        loadData();
    }

    private void loadData() {
        // An empty adapter means nothing has been shown yet, so this branch runs the full load. It
        // also runs again if an earlier load added no items.
        if (adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            disposables2.add(TorlaNixApiClient.getShoppingCart(
                    AppConfig.instance.getShopId(),
                    AppConfig.instance.getCartType())
                    .flatMap(new Function<String, Publisher<PromotionDetail>>() {
                        @Override
                        public Publisher<PromotionDetail> apply(@NonNull String s) throws Exception {
                            JsonParser p = new JsonParser();
                            JsonElement e = p.parse(s);
                            cart = ApiUrls.gson.fromJson(e, ShoppingCartV4.class);
                            return TorlaNixApiClient.getPromotionDetail(promotionId, 0, 50);
                        }
                    })
                    .subscribeWith(new ApiSubscriber<PromotionDetail>() {
                        @Override
                        public void onNext(PromotionDetail promotionDetail) {
                            // If the view is gone by the time results arrive, nothing is built.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                return;
                            }

                            // When the promotion has no target sale pages, nothing is added. The
                            // list stays empty, so the next resume tries the full load again.
                            if (promotionDetail == null || promotionDetail.TargetSalePageList == null || promotionDetail.TargetSalePageList.size() == 0) {
                                return;
                            }

                            ReachQtyHeaderItem reachQtyHeaderItem = new ReachQtyHeaderItem(promotionId, cart);
                            // The header and divider are added only when the header item has
                            // resolved a promotion from the cart. API5004 later removes exactly
                            // these two kinds of item.
                            if (reachQtyHeaderItem.promotion != null) {
                                items.add(reachQtyHeaderItem);
                                items.add(new ReachQtyDividerItem());
                            }
                            items.add(new ReachQtyRuleItem(promotionDetail));
                            if (promotionDetail.TargetSalePageList != null && promotionDetail.TargetSalePageList.size() > 0) {
                                items.add(new ReachQtyTitleItem());
                                addSalePageItems(promotionDetail);
                            }
                            adapter.data = items;
                            adapter.notifyDataSetChanged();
                        }
                    }));
        } else {
            // Once the list is populated, the route decides the action. GetShoppingCart sets the
            // flag, switches the route to FromJson and fetches the cart again. FromJson takes the
            // cart held by the view. Any other route does nothing.
            switch (view.getRoute()) {
                case GetShoppingCart:
                    cartFetchRequested = true;
                    view.setRoute(IShoppingCartDataManager.AppRoute.FromJson);
                    fetchShoppingCart();
                    break;

                case FromJson:
                    cart = view.getShoppingCart();
                    refreshCartItems();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Passes the current cart to each header item and redraws the list. The items that follow the
     * header do not change.
     */
    private void refreshCartItems() {
        for (ReachQtyItem reachQtyItem : items) {
            if (reachQtyItem instanceof ReachQtyHeaderItem) {
                ((ReachQtyHeaderItem) reachQtyItem).updateShoppingCart(cart);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress bar and calls the inherited fetch. The return code of the result then
     * selects one of the cases below.
     */
    private void fetchShoppingCart() {
        progressBar.setVisibility(View.VISIBLE);
        this.fetchShoppingCart(new OnFetchShoppingCartListener() {
            @Override
            public void onFetchShoppingCart(ShoppingCartV4 result) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    return;
                }
                ApiReturnCode code = ApiReturnCode.from(result.getReturnCode());
                switch (code) {
                    // Replaces the cart and updates the header items.
                    case API5001:
                        cart = result;
                        refreshCartItems();
                        break;

                    case API5002:
                        // Shows the server message, and its OK button only closes the dialog.
                        DialogUtils.showDialog(getActivity(), null,
                                result.getMessage(),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                }, null, null, false, null);
                        break;

                    case API5003:
                        // Shows the server message, and its OK button opens the home page.
                        DialogUtils.showDialog(getActivity(), null,
                                result.getMessage(),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Navigator.openHomePage(getActivity());
                                    }
                                }, null, null, false, null);
                        break;

                    case API5004:
                        // Drops the header and divider items and keeps the rule, title and sale
                        // page items.
                        List removeItems = new ArrayList();
                        for (ReachQtyItem reachQtyItem : items) {
                            if (reachQtyItem instanceof ReachQtyHeaderItem) {
                                removeItems.add(reachQtyItem);
                            } else if (reachQtyItem instanceof ReachQtyDividerItem) {
                                removeItems.add(reachQtyItem);
                            }
                        }
                        items.removeAll(removeItems);
                        adapter.notifyDataSetChanged();
                        break;

                    case API5009:
                        // Shows the server message. OK retries the cart fetch, and the second
                        // button opens the home page.
                        DialogUtils.showDialog(getActivity(), null,
                                result.getMessage(),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        fetchShoppingCart();
                                    }
                                }, getString(com.torlanix.module.shoppingcart.R.string.shoppingcart_go_home), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Navigator.openHomePage(getActivity());
                                    }
                                }, false, null);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the pending requests so their callbacks cannot run while the fragment is
        // stopped, and it keeps the composite usable for the next resume.
        disposables2.compositeDisposable.clear();
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of sale page items already loaded, and the page size is 50, the
        // same as the first request.
        disposables2.add(TorlaNixApiClient.getPromotionDetail(promotionId, countSalePageItems(), 50)
                .subscribeWith(new ApiSubscriber<PromotionDetail>() {
                    @Override
                    public void onNext(PromotionDetail promotionDetail) {
                        // A page is appended only when it has sale pages and the view still
                        // exists. An empty page adds nothing, so the offset stays the same for the
                        // next scroll.
                        if (progressBar != null && promotionDetail != null && promotionDetail.TargetSalePageList != null &&
                                promotionDetail.TargetSalePageList.size() != 0) {
                            addSalePageItems(promotionDetail);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));

    }

    @Override
    public boolean consumeBackPress() {
        // Returns false so the host still handles the back press. Before that, it sets the route
        // back to GetShoppingCart if a cart fetch was started here.
        if (cartFetchRequested) {
            view.setRoute(IShoppingCartDataManager.AppRoute.GetShoppingCart);
        }
        return false;
    }

    @Override
    public void refresh() {
        if (cartFetchRequested) {
            view.setRoute(IShoppingCartDataManager.AppRoute.GetShoppingCart);
        }
    }

    /**
     * Wraps each sale page in an item and appends it after the existing items, in the order the
     * server returned them.
     */
    private void addSalePageItems(PromotionDetail promotionDetail) {
        if (promotionDetail.TargetSalePageList != null && promotionDetail.TargetSalePageList.size() > 0) {
            for (SalePageShort salePage : promotionDetail.TargetSalePageList) {
                items.add(new ReachQtySalePageItem(salePage));
            }
        }
    }

    /**
     * Counts only sale page items and leaves out header, divider, rule and title items. A list of
     * header, divider, rule, title and 50 sale pages gives 50, which onLoadMore uses as the
     * offset.
     */
    private int countSalePageItems() {
        int count = 0;
        for (ReachQtyItem item : items) {
            if (item instanceof ReachQtySalePageItem) {
                count++;
            }
        }
        return count;
    }
}
