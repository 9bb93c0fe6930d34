/*
 * Gives the promotion item card add-to-cart behaviour by driving an AddShoppingCartButtonPresenter
 * and answering its callbacks. The presenter runs the request. This view disables the button while
 * the request runs, shows the presenter's toasts and SKU sheet, logs its analytics events and
 * tells the listener when the cart has changed. setData must run before the button is tapped,
 * because it gives the presenter the product id.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.widget.Toast;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.promotion.ui.v1.PromotionAdapter;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.addcart.AddShoppingCartButtonPresenter;
import com.torlanix.ui.addcart.AddShoppingCartContract;
import com.torlanix.ui.addcart.AddShoppingCartRequester;

/**
 * A product card of a promotion's (v1) detail with an add-to-cart button: a tap on the card opens
 * the product, the button puts it into the cart (through the SKU sheet when it has SKUs to choose).
 */
public class AddShoppingCartView extends PromotionItemView implements AddShoppingCartContract.Callback {

    private final AddShoppingCartButtonPresenter presenter;
    private PromotionAdapter.OnPromotionItemListener listener;
    private SalePageShort salePage;

    public AddShoppingCartView(Context context) {
        super(context);
        presenter = new AddShoppingCartButtonPresenter(new AddShoppingCartButton.ButtonType.SalePage(), this,
                new AddShoppingCartRequester());
        addShoppingCartButton.setOnClickListener(v -> presenter.addToCart());
        // Card taps pass the product from the last setData to the listener. Before any setData,
        // that product is null.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onSalePageClick(salePage);
            }
        });
    }

    public void setAddShoppingCartListener(PromotionAdapter.OnPromotionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(SalePageShort salePage) {
        super.setData(salePage);
        this.salePage = salePage;
        presenter.salePageId = salePage.SalePageId;
    }

    @Override
    public void onRequestStart() {
        // The button stays disabled until onRequestEnd, so repeated taps start no second request
        // while one is running.
        addShoppingCartButton.setEnabled(false);
    }

    @Override
    public void onRequestEnd() {
        addShoppingCartButton.setEnabled(true);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSkuDialog(SalePageWrapper salePage, AddShoppingCartButton.ButtonType buttonType) {
        SkuDialogFactory.create(getContext(), salePage, buttonType, null, null).show();
    }

    @Override
    public void onAddToCartSuccess(SalePageWrapper salePage, AddShoppingCartButton.ButtonType buttonType) {
        // Only a listener that has been set hears of the success. The view itself shows nothing.
        if (listener != null) {
            listener.onCartChanged();
        }
    }

    @Override
    public void onCartClicked(ReturnCode returnCode) {
    }

    @Override
    public void trackCategoryEvent(int categoryResId, int actionResId, int labelResId) {
        // Resolves the three resource ids to strings and logs them through the String overload.
        trackCategoryEvent(getContext().getString(categoryResId), getContext().getString(actionResId),
                getContext().getString(labelResId));
    }

    @Override
    public void trackCategoryEvent(String category, String action, String label) {
        AnalyticsTracker.logCategoryEvent(category, action, label);
    }
}
