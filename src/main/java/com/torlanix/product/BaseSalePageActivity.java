/*
 * Loads a sale page in stages with RxJava and passes the result to subclasses through showSalePage
 * or onSalePageUnavailable. loadSalePage first requests the V2 info. If that succeeds, four
 * follow-up requests run in parallel, and then an optional stock request runs. Every stage fills
 * one shared SalePageLoadState object. A failed return code swaps in the EMPTY sentinel, and every
 * later stage passes it through untouched, so the subscriber can tell the two outcomes apart. Each
 * subscription is kept in disposables and disposed in onStop.
 */
package com.torlanix.product;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.activity.BaseActivity;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.category.CategoryType;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepage.SellingQty;
import com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;

public abstract class BaseSalePageActivity extends BaseActivity {
    /**
     * salePageId
     */
    int salePageId;

    String salePageTitle;
    String productSource;

    /**
     * Holds the subscription created by each loadSalePage call, so that onStop can dispose all of
     * them together.
     */
    CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    /** The toolbar's back icon. */
    Drawable defaultNavigationIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon is built once at creation and tinted with the navigation icon color from
        // StyleColors.
        defaultNavigationIcon = IconUtilsKt.createIconDrawable(this, R.string.icon_common_back, StyleColors.getNaviIconColor());
    }

    /**
     * 顯示商品內容
     *
     * @param salePageWrapper 商品內容
     * @param layoutList      商品說明
     * @param hotList         暢銷商品
     */
    protected abstract void showSalePage(SalePageWrapper salePageWrapper, ArrayList<LayoutTemplateData> layoutList, SalePageHotList hotList);

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here disposes any load still in flight, so showSalePage and
        // onSalePageUnavailable are not called after the activity has stopped.
        this.disposables.compositeDisposable.clear();
    }

    /**
     * Called when the V2 info response carries any return code other than API0001.
     */
    protected abstract void onSalePageUnavailable();

    /**
     * Uses only its parameters; the salePageId and productSource fields are not assigned here.
     * Each call creates a fresh state object, so two loads never share one.
     */
    public final void loadSalePage(final int salePageId, final String productSource) {

        // 初始化
        Flowable<SalePageLoadState> state = Flowable.just(new SalePageLoadState());

        // 取得商品頁資料成功後，再取得其餘商品頁內容
        Function<SalePageLoadState, Publisher<SalePageLoadState>> action = s -> {

            // EMPTY skips the four follow-up requests, so a failed first request makes no further
            // network calls.
            if (s == SalePageLoadState.EMPTY) {
                return Flowable.just(SalePageLoadState.EMPTY);
            }

            // The product id and category id from the V2 info drive all four follow-up requests.
            final int saleProductId = s.info.getData().getId();
            final int saleCategoryId = s.info.getData().getCategoryId();

            // zip emits once all four sources have emitted, and an error in any one of them
            // reaches the subscriber. For category 12 the layout key is
            // "SpItemAd_ShopCategory_12".
            return Flowable.zip(
                    TorlaNixApiClient.getSalePageAdditionalInfo(salePageId, saleProductId),
                    TorlaNixApiClient.getSalePageRealTimeData(saleProductId),
                    TorlaNixApiClient.getLayoutTemplateData(salePageId, "SpItemAd_ShopCategory_" + saleCategoryId),
                    TorlaNixApiClient.getSalePageHotList(saleCategoryId,
                            CategoryType.CURATOR.toString(),
                            saleProductId),
                    (t1, t2, advertisement, saleRelatedItems) -> {
                        // Mutates the same state instead of building a new one, so the info set in
                        // the first stage is kept.
                        s.additionalInfo = t1;
                        s.realTimeData = t2;
                        s.layoutList = advertisement;
                        s.hotList = saleRelatedItems;
                        return s;
                    });
        };

        // 取得商品頁資料
        Disposable d = Flowable.zip(state,
                TorlaNixApiClient.getSalePageV2Info(salePageId, productSource,
                        AppConfig.INSTANCE.getSessionId(),
                        "AndroidApp"),
                (s, salePageV2Info) -> {
                    // Only API0001 counts as success. EMPTY is never filled, because every stage
                    // checks for it first.
                    if (salePageV2Info.getReturnCode().equals(ApiReturnCode.API0001.name())) {
                        s.info = salePageV2Info;
                        return s;
                    } else {
                        return SalePageLoadState.EMPTY;
                    }
                })
                .flatMap(action)
                .flatMap(BaseSalePageActivity::nextAction)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public final void onNext(Object o) {
                        // The cast holds because every stage emits a SalePageLoadState.
                        SalePageLoadState state = (SalePageLoadState) o;
                        if (state == SalePageLoadState.EMPTY) {
                            onSalePageUnavailable();
                        } else {
                            // stockQty stays at its default 0 when nextAction skipped the stock
                            // request.
                            showSalePage(new SalePageWrapper(state.info, state.additionalInfo, state.realTimeData,
                                            state.stockQty),
                                    state.layoutList,
                                    state.hotList);
                        }
                    }
                });

        // Registering d here ties the whole chain to onStop.
        this.disposables.add(d);
    }

    /**
     * The third stage adds a stock quantity only when the page shows stock and has no SKU. In
     * every other case, EMPTY included, it forwards the state unchanged.
     */
    private static Publisher<SalePageLoadState> nextAction(SalePageLoadState s) throws Exception {
        if (s == SalePageLoadState.EMPTY) {
            return Flowable.just(SalePageLoadState.EMPTY);
        }
        // 需顯示庫存且沒有 SKU 時，再取得商品庫存數量
        if (s.info.getData().isShowStockQty() && !s.info.getData().getHasSKU()) {
            return Flowable.zip(Flowable.just(s),
                    TorlaNixApiClient.getSellingQtyList((ArrayList<Long>) s.info.getData().getSaleProductSKUIdList()),
                    BaseSalePageActivity::applyStockQty);

        }
        return Flowable.just(s);
    }

    /**
     * Takes StockQty from the first entry, or 0 when the list is empty. For example, entries with
     * 5 and 3 give 5.
     */
    private static SalePageLoadState applyStockQty(SalePageLoadState s, ArrayList<SellingQty> sellingQties) throws Exception {
        if (sellingQties.size() > 0) {
            s.stockQty = sellingQties.get(0).StockQty;
        } else {
            s.stockQty = 0;
        }
        return s;
    }

    /**
     * A mutable accumulator passed through every stage. Its private constructor means only the
     * outer class creates instances.
     */
    static final class SalePageLoadState {
        /**
         * Compared by identity (==) as a failure marker; it is never populated.
         */
        static final SalePageLoadState EMPTY = new SalePageLoadState();
        SalePageV2Info info;
        SalePageAdditionalInfo additionalInfo;
        SalePageRealTimeData realTimeData;
        ArrayList<LayoutTemplateData> layoutList;
        SalePageHotList hotList;
        /**
         * Although private, the outer class reads and writes this field directly.
         */
        private int stockQty;

        private SalePageLoadState() {
        }
    }
}
