/*
 * Renders one recommended sale page as a card with an image, a name, prices and an add-to-cart
 * text, and routes taps from it. The adapter creates it, calls setBuyExtraComponent once and then
 * setBuyCart on every bind, so the component and the add-to-cart presenter exist before any bound
 * data is used. Taps on the image, name or prices log events and ask the component to open the
 * sale page. The add-to-cart tap goes through AddShoppingCartButtonPresenter, which calls back
 * into this view for toasts, the SKU dialog and tracking. A cart click or closing the SKU dialog
 * ends in component.notifyCartChanged.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.helper.UiUtils;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.addcart.AddShoppingCartButtonPresenter;
import com.torlanix.ui.addcart.AddShoppingCartContract;
import com.torlanix.ui.addcart.AddShoppingCartRequester;

public final class BuyExtraItemView extends CardView implements DialogInterface.OnDismissListener, AddShoppingCartContract.Callback {
    /**
     * The last bound sale page. The click handlers and tracking read it, so the add-to-cart text
     * must not be tapped before setBuyCart has run.
     */
    SalePage salePage;
    Context context;

    AddShoppingCartButtonPresenter addToCartButton;

    TextView addToCartText;
    ImageView imageView;
    TextView nameText;
    TextView suggestPriceText;
    TextView priceText;

    BuyExtraComponent component;

    /**
     * Zero-based adapter position of the bound item. It is logged as is for product clicks and
     * shifted up by one for category events.
     */
    int position;

    public BuyExtraItemView(Context context) {
        super(context);

        this.context = context;
        // The layout is inflated with this card as its parent, so the findViewById calls below
        // find its children.
        inflate(context, R.layout.shoppingcart_buy_extra_sale_page, this);

        // Compat padding reserves shadow space inside the card, and a zero radius with no
        // corner-overlap padding gives square edges.
        setUseCompatPadding(true);
        setRadius(0);
        setPreventCornerOverlap(false);

        addToCartText = (TextView) findViewById(R.id.tv_sale_page_add_car);
        addToCartText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logProductClick(
                        salePage.getId().toString(),
                        salePage.getTitle(),
                        null,
                        position,
                        EcPageType.BuyExtra.format(getContext()),
                        null);
                // The product click is logged before the add-to-cart request starts. The presenter
                // used here is created in setBuyExtraComponent, so that must have run first.
                addToCartButton.addToCart();
            }
        });

        imageView = (ImageView) findViewById(R.id.sale_page_image);
        nameText = (TextView) findViewById(R.id.sale_page_name);
        suggestPriceText = (TextView) findViewById(R.id.sale_page_suggest_price);
        // Adds the strike-through flag while keeping the existing paint flags, so the suggested
        // price appears crossed out.
        suggestPriceText.setPaintFlags(suggestPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceText = (TextView) findViewById(R.id.sale_page_price);
    }

    public void setBuyExtraComponent(BuyExtraComponent component) {
        this.component = component;
        // One presenter per view, built with the component's button state and this view as its
        // callback. It is reused across binds, and only its sale page fields change.
        this.addToCartButton = new AddShoppingCartButtonPresenter(component.createAddCartButtonState(), this, new AddShoppingCartRequester());
    }

    // Binds the sale page at the given adapter position to this item.
    void setBuyCart(SalePage info, int position) {
        this.salePage = info;
        this.position = position;

        // With BuyExtraPresenter as the component this is always visible, because its canAddToCart
        // returns true.
        if (component.canAddToCart()) {
            addToCartText.setVisibility(View.VISIBLE);
        } else {
            addToCartText.setVisibility(View.GONE);
        }
        // The presenter takes the id, code and kind of the bound page, so a recycled view adds the
        // page it shows now and not the one it showed before.
        addToCartButton.salePageId = salePage.getId();
        addToCartButton.salePageCode = salePage.getCode();
        addToCartButton.salePageKindDef = salePage.getSalePageKindDef();
        // The image URL is the sale page's picture path with "https:" put in front of it.
        ImageLoader.with(context).load("https:" + info.getPicUrl(), imageView);
        // Click listeners are replaced on each bind. The image, the name and both prices all lead
        // to onSalePageClicked.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSalePageClicked();
            }
        });
        nameText.setText(info.getTitle());
        nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSalePageClicked();
            }
        });
        suggestPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSalePageClicked();
            }
        });
        priceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSalePageClicked();
            }
        });
        // The text colour comes from the CMS colour helper, which is handed the regular red
        // resource colour.
        priceText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getResources().getColor(R.color.cms_color_regularRed)));
        // PriceTextViews fills both text views from the price and the suggested price.
        new PriceTextViews(priceText, suggestPriceText)
                .setPrice(info.getPrice(), info.getSuggestPrice());
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void showToast(int resId) {
        UiUtils.showLongToast(getContext(), getContext().getString(resId));
    }

    @Override
    public void showSkuDialog(SalePageWrapper salePage, AddShoppingCartButton.ButtonType buttonState) {
        // This view is passed as the dismiss listener, so closing the SKU dialog runs onDismiss
        // and then the cart-click tracking.
        SkuDialogFactory.create(getContext(), salePage, buttonState, null, this).show();
    }

    @Override
    public void onAddToCartSuccess(SalePageWrapper salePageWrapper, AddShoppingCartButton.ButtonType buttonState) {
        // The quantity is fixed at one for both analytics calls.
        final int SIZE = 1;
        AnalyticsTracker.logAddProduct(
                salePageWrapper.getPrice().doubleValue(),
                salePageWrapper.getSalePageId(),
                salePageWrapper.getTitle(),
                SIZE);

        // Only the first SKU property set is reported. The list must hold at least one entry, or
        // get(0) throws.
        SKUPropertySet skuPropertySet = salePageWrapper.getSKUPropertySetList().get(0);

        AnalyticsTracker.logAddToCart(
                (long) SIZE,
                String.valueOf(salePageWrapper.getSalePageId()),
                salePageWrapper.getTitle(),
                salePageWrapper.getPrice().doubleValue(),
                String.valueOf(skuPropertySet.SaleProductSKUId),
                "",
                this.getContext().getString(R.string.fa_shopping_cart));
    }

    @Override
    public void trackCategoryEvent(int categoryResId, int actionResId, int labelResId) {
        AnalyticsTracker.logCategoryEvent(
                getContext().getString(categoryResId),
                getContext().getString(actionResId),
                getContext().getString(labelResId));
    }

    @Override
    public void showToast(String text) {
        UiUtils.showLongToast(getContext(), text);
    }

    @Override
    public void onCartClicked(ReturnCode returnCode) {
        // The return code is ignored, and every cart click is tracked the same way.
        onCartClicked();
    }

    @Override
    public void trackCategoryEvent(String category, String action, String label) {
        AnalyticsTracker.logCategoryEvent(category, action, label);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        onCartClicked();
    }

    private void onCartClicked() {
        // Turns the zero-based position into a one-based order for the event text; position 2 is
        // reported as 3.
        int order = position + 1;
        AnalyticsTracker.logCategoryEvent(
                getContext().getString(R.string.ga_navibar_action_shoppingcart),
                getContext().getString(R.string.ga_action_buy_extra_click_cart, order),
                getContext().getString(R.string.ga_label_buy_extra_click_cart, salePage.getId(), salePage.getTitle()));

        // Tells the component the cart may have changed. BuyExtraPresenter passes this on to its
        // refresh listeners.
        component.notifyCartChanged();
    }

    private void onSalePageClicked() {
        int order = position + 1;
        AnalyticsTracker.logCategoryEvent(
                getContext().getString(R.string.ga_navibar_action_shoppingcart),
                getContext().getString(R.string.ga_action_buy_extra_click_product, order),
                getContext().getString(R.string.ga_label_buy_extra_click_product, salePage.getId(), salePage.getTitle()));
        // The same product-click log as the add-to-cart tap, sent before navigating.
        AnalyticsTracker.logProductClick(
                salePage.getId().toString(),
                salePage.getTitle(),
                null,
                position,
                EcPageType.BuyExtra.format(getContext()),
                null);
        component.openSalePage(salePage);
    }

    /**
     * Read by the adapter on attach to report what this view currently shows.
     */
    public SalePage getSalePageData() {
        return salePage;
    }

    public int getPosition() {
        return position;
    }

    TextView getSuggestPriceText() {
        return suggestPriceText;
    }

    ImageView getImage() {
        return imageView;
    }

    TextView getNameText() {
        return nameText;
    }

    TextView getPriceText() {
        return priceText;
    }
}
