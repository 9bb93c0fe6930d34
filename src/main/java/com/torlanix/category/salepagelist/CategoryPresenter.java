/*
 * Drives one category list. reload fetches the first page, header and promotions, and
 * showFirstPage replaces all loaded state with the result. Further pages come from a chain built
 * out of the nested function classes: NextPageMapper gives the start index, PageRequestFunction
 * fetches from it, and PageLoadedConsumer appends the page. PageErrorConsumer and
 * PageCompleteAction clear isLoadingMore. The presenter's state is shared across this chain: the
 * size of loadedItems is the next start index, so each page must be appended before the next one
 * is asked for.
 */
package com.torlanix.category.salepagelist;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.base.utils.share.ShareIntentBuilder;
import com.torlanix.category.CategoryType;
import com.torlanix.category.presenter.CategoryContract;
import com.torlanix.category.presenter.CategoryModel;
import com.torlanix.category.productcardcomponent.ProductCardItem;
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.shopcategory.SalePage2;
import com.torlanix.data.shopcategory.SalePageListResponse2;
import com.torlanix.base.utils.share.ShareLauncher;
import com.torlanix.share.model.CategoryShareInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Presenter of a shop category's sale page list: loads the first page with the category's header
 * and promotions, then further pages while fewer than totalCount are loaded.
 */
public final class CategoryPresenter {

    /**
     * Sale pages asked for per page.
     */
    static final int PAGE_SIZE = 50;

    private final CategoryContract.View view;
    private final CategoryModel model;
    final int shopId;

    /**
     * Together with shopId, this names the list in every page request, both the first page and
     * later ones.
     */
    public final int categoryId;
    /**
     * Set by showFirstPage, and "" when the response or its name is null. The share tracker sends
     * it as its label.
     */
    public String categoryName;
    /**
     * The chosen order; null until the user or the category's own setting picks one.
     */
    public CategoryType orderBy;
    public final CompositeDisposableHelper compositeDisposable = new CompositeDisposableHelper();
    public final CategoryTracker tracker = new CategoryTracker();
    /**
     * Every sale page loaded so far, in order. Its size is the start index of the next request.
     */
    public final List<SalePage2> loadedItems = new ArrayList<>();
    /**
     * The total size from the latest response. It is 0 when the first page came back without a
     * response.
     */
    public int totalCount;
    /**
     * reload, PageErrorConsumer and PageCompleteAction clear this flag.
     */
    public boolean isLoadingMore;
    /**
     * Card shape of the category's product cards, from its first page.
     */
    CmsProductCardEdge cardEdge = new CmsProductCardEdge(1.0);
    /**
     * Emits the number of sale pages loaded so far each time a further page is asked for.
     */
    public final Flowable<Integer> pageFlowable = Flowable.fromCallable(loadedItems::size);

    public CategoryPresenter(CategoryContract.View view, int shopId, int categoryId, CategoryType orderBy, CategoryModel model) {
        this.view = view;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.orderBy = orderBy;
        this.model = model;
    }

    /**
     * Loads the list again from its first page in the current order.
     */
    public void reload() {
        isLoadingMore = false;
        view.showLoading();
        // The result is observed on the main thread because both handlers touch the view. A
        // failure only hides the loading and keeps whatever was shown before.
        compositeDisposable.add(model.getFirstPage(shopId, categoryId, orderBy, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFirstPage, this::onLoadError));
        // Promotions load on their own stream, so their failure is only logged and the product
        // list still appears.
        compositeDisposable.add(model.getPromotions(shopId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showPromotions, t -> ActionLogger.getInstance().logException(t)));
    }

    private void showFirstPage(SalePageListDataWrapper wrapper) {
        SalePageListResponse2 response = wrapper.getSalePageListResponse();
        // The card shape must be taken before toCards runs below, so that the first page's cards
        // already have it.
        cardEdge = wrapper.getProductCardAttributes().getCardEdge();
        // Clearing before adding lets a reload start over. After a first page of 50, the next page
        // starts at index 50.
        loadedItems.clear();
        loadedItems.addAll(wrapper.getSalePageList());
        totalCount = response == null ? 0 : response.getTotalSize();
        categoryName = response == null || response.getShopCategoryName() == null ? "" : response.getShopCategoryName();
        // The category's own order is used only when none was chosen, so a user's choice survives
        // a reload.
        if (orderBy == null && response != null) {
            orderBy = CategoryType.from(response.getOrderByDef());
        }
        // Passing false enables the order options.
        view.showOrderOptions(orderBy, false);
        view.showCategoryInfo(categoryName,
                response == null || response.getStatusDef() == null ? "" : response.getStatusDef(),
                response == null || response.getListModeDef() == null ? "" : response.getListModeDef());
        List<LayoutTemplateData> templates = wrapper.getLayoutTemplateData();
        // The first template becomes the header. The header is null when its request failed or
        // returned nothing, because getFirstPage turns a failure into an empty list.
        view.showFirstPage(templates.isEmpty() ? null : templates.get(0), toCards(wrapper.getSalePageList()));
        view.hideLoading();
    }

    /**
     * The previously loaded items stay in place, so the user keeps seeing the old list.
     */
    private void onLoadError(Throwable t) {
        ActionLogger.getInstance().logException(t);
        view.hideLoading();
    }

    /**
     * Each card takes the cardEdge current at this call. An empty page gives an empty list.
     */
    List<ProductCardItem> toCards(List<SalePage2> salePages) {
        List<ProductCardItem> cards = new ArrayList<>();
        for (SalePage2 salePage : salePages) {
            cards.add(new ProductCardItem(salePage, cardEdge));
        }
        return cards;
    }

    /**
     * Analytics of the category page.
     */
    public final class CategoryTracker {
        /**
         * The label is empty if sharing happens before the first page has arrived.
         */
        public void trackShare() {
            AnalyticsTracker.logCategoryEvent(
                    AppInitializer.application.getString(R.string.ga_data_category_favorite_salepagelist),
                    AppInitializer.application.getString(R.string.ga_action_share),
                    categoryName);
        }
    }

    /**
     * The next page starts after the sale pages already loaded.
     */
    public static final class NextPageMapper<T> implements Function<T, Integer> {
        private final CategoryPresenter presenter;

        public NextPageMapper(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public Integer apply(T ignored) {
            // The emitted value is ignored, and the start index is read at this moment. With 100
            // items loaded, the next request asks from index 100.
            return presenter.loadedItems.size();
        }
    }

    public static final class PageRequestFunction implements Function<Integer, Flowable<SalePageListResponse2>> {
        private final CategoryPresenter presenter;

        public PageRequestFunction(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public Flowable<SalePageListResponse2> apply(Integer startIndex) {
            // The request uses the order current at request time. Its result is moved to the main
            // thread, so the consumers below change the list and the view there.
            return presenter.model.getPage(presenter.shopId, presenter.categoryId, presenter.orderBy, startIndex, PAGE_SIZE)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static final class PageLoadedConsumer<T extends SalePageListResponse2> implements Consumer<T> {
        private final CategoryPresenter presenter;

        public PageLoadedConsumer(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void accept(T response) {
            // Appending here is what moves the next start index forward. The cards built below use
            // the same page.
            presenter.loadedItems.addAll(response.getSalePageList());
            presenter.totalCount = response.getTotalSize();
            presenter.view.appendProductCards(presenter.toCards(response.getSalePageList()));
        }
    }

    public static final class PageErrorConsumer<T extends Throwable> implements Consumer<T> {
        private final CategoryPresenter presenter;

        public PageErrorConsumer(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void accept(T t) {
            // Nothing is appended on failure, so a later attempt asks from the same start index
            // again.
            ActionLogger.getInstance().logException(t);
            presenter.isLoadingMore = false;
        }
    }

    public static final class PageCompleteAction implements Action {
        private final CategoryPresenter presenter;

        public PageCompleteAction(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            presenter.isLoadingMore = false;
        }
    }

    /**
     * Shares the category's link, with its name, once the link is ready.
     */
    public static final class ShareLinkConsumer implements Consumer<String> {
        private final CategoryPresenter presenter;
        private final CategoryShareInfo shareInfo;

        public ShareLinkConsumer(CategoryPresenter presenter, CategoryShareInfo shareInfo) {
            this.presenter = presenter;
            this.shareInfo = shareInfo;
        }

        @Override
        public void accept(String link) {
            // The shared text is the category name on its first line and the link on the second.
            presenter.view.launchShare(new ShareLauncher(new ShareIntentBuilder(shareInfo.categoryName + "\n" + link)));
        }
    }

    public static final class ShareErrorConsumer implements Consumer<Throwable> {
        private final CategoryPresenter presenter;

        public ShareErrorConsumer(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void accept(Throwable t) {
            // A failed link is only logged, and no share is launched.
            ActionLogger.getInstance().logException(t);
        }
    }
}
