/*
 * Drives the checkout-and-delivery screen. A pay-type or shipping change updates the selection in
 * the cart data manager, redraws that option list and reloads the cart, and loadCart starts the
 * checkout request. Cart responses come back through CheckoutAndDeliveryModel and become
 * PayTypeItem and ShippingTypeItem lists for the View2. selectOption must store a ShoppingCartView
 * in the model before any reload. Two counters record the pay-type and shipping changes made since
 * the last onResume, and they are reported with checkout results.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.ExternalAppType;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.module.shoppingcart.callback.CartEmptyListener;
import com.torlanix.module.shoppingcart.ui.ShoppingCartView;
import com.torlanix.shipping.ShippingType;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutAndDeliveryPresenter implements CheckoutContract.Presenter {

    private final CheckoutContract.View2 view;
    private final CheckoutAndDeliveryModel model;
    /**
     * Incremented by selectStep, reset in onResume, and passed to the view with onSuccess and
     * onWarning results.
     */
    int payTypeChangeCount = 0;
    /**
     * Same lifecycle as payTypeChangeCount, but incremented by setQuantity and removeItem.
     */
    int shippingChangeCount = 0;

    public CheckoutAndDeliveryPresenter(CheckoutContract.View2 view, CheckoutAndDeliveryModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void submitOrder() {
        // Clears both the view's subscriptions and the checkout subscriptions collected in the
        // model's compositeDisposable.
        model.cartView.clearSubscriptions();
        model.compositeDisposable.disposables.clear();
    }

    @Override
    public void onResume() {
        payTypeChangeCount = 0;
        shippingChangeCount = 0;
    }

    @Override
    public void setQuantity(int quantity) {
        shippingChangeCount++;
        ShoppingCartV4 shoppingCart = model.getShoppingCart();
        // The int goes straight to updateSelectedShipping. The shipping list is then rebuilt from
        // the cart object read before the update, and the cart is reloaded.
        model.cartManager.updateSelectedShipping(quantity);
        bindShippingTypes(shoppingCart);
        reloadCart();
    }

    @Override
    public void removeItem(int position) {
        shippingChangeCount++;
        ShoppingCartV4 shoppingCart = model.getShoppingCart();
        // Same sequence as setQuantity, but the int goes to
        // updateSelectedShippingWithDeliveryTypeId.
        model.cartManager.updateSelectedShippingWithDeliveryTypeId(position);
        bindShippingTypes(shoppingCart);
        reloadCart();
    }

    @Override
    public void selectOption(ShoppingCartView cartView) {
        model.cartView = cartView;
    }

    @Override
    public void selectStep(int step) {
        payTypeChangeCount++;
        ShoppingCartV4 shoppingCart = model.getShoppingCart();
        // Only the pay-type list is rebuilt before reloading; the shipping items are redrawn when
        // the reload reaches renderCart.
        model.cartManager.updateSelectedCheckOut(step);
        bindPayTypes(shoppingCart);
        reloadCart();
    }

    /**
     * Shows progress, fetches the cart through the model, and hides progress on either outcome.
     */
    private void reloadCart() {
        view.setProgressVisible(true);
        model.loadCart(new CheckoutAndDeliveryModel.CartLoadedListener() {
            @Override
            public void onCartLoaded(ShoppingCartV4 shoppingCartV4) {
                view.setProgressVisible(false);
                ApiReturnCode returnCode = ApiReturnCode.fromCode(shoppingCartV4.getReturnCode());
                // API5011 redraws the whole screen. API5012 and API5019 show the cart's message as
                // a notice or a toast without redrawing. Any other code only leaves the progress
                // hidden.
                switch (returnCode) {
                    case API5011:
                        renderCart(shoppingCartV4);
                        break;
                    case API5012:
                        view.showNotice(shoppingCartV4.getMessage());
                        break;
                    case API5019:
                        view.showToast(shoppingCartV4.getMessage());
                        break;
                    default:
                        break;
                }
            }
        }, new CartEmptyListener() {
            @Override
            public void onCartEmpty() {
                view.setProgressVisible(false);
                // An empty cart hands over to the view's showLoading.
                view.showLoading();
            }
        });
    }

    @Override
    public void refreshSummary() {
        // The route stored in the data manager decides whether the screen shows an empty message,
        // reloads, or renders the stored cart.
        switch (model.cartManager.getRoute()) {
            case GetShoppingCart:
                view.showMessage("");
                break;
            case Calculate:
                // Switching to FromJson before reloading means a later refreshSummary renders the
                // stored cart instead of reloading again.
                model.cartManager.setRoute(IShoppingCartDataManager.AppRoute.FromJson);
                reloadCart();
                break;
            case FromJson:
                renderCart(model.getShoppingCart());
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        view.showCartV4(model.getShoppingCart());
    }

    /**
     * Redraws everything derived from one cart: warning text, both option lists, then the cart
     * data.
     */
    void renderCart(final ShoppingCartV4 shoppingCart) {
        view.showWarning(buildDisplayMessage(shoppingCart));
        bindPayTypes(shoppingCart);
        bindShippingTypes(shoppingCart);
        view.showCartData(shoppingCart.getShoppingCartData());
    }

    /**
     * Builds one PayTypeItem per displayed pay type, in list order. Each one that isSamePayType
     * matches against the selected group is marked, so more than one can be selected if several
     * match.
     */
    private void bindPayTypes(ShoppingCartV4 shoppingCart) {
        final List<PayTypeItem> payTypeItems = new ArrayList<>();
        final List<DisplayPayType> displayOption = shoppingCart.getShoppingCartData().getCheckoutType().getDisplayPayTypeList();
        final DisplayPayType selectedOption = shoppingCart.getShoppingCartData().getSelectedCheckoutPayTypeGroup();
        for (DisplayPayType option : displayOption) {
            PayTypeItem payTypeItem = new PayTypeItem(option);
            if (isSamePayType(selectedOption, option)) {
                payTypeItem.selected = true;
            } else {
                payTypeItem.selected = false;
            }
            payTypeItems.add(payTypeItem);
        }
        view.showPayTypes(payTypeItems);
    }

    @VisibleForTesting
    private void bindShippingTypes(ShoppingCartV4 shoppingCart) {
        final List<ShippingTypeItem> shippingTypeItem = new ArrayList<>();
        final List<DisplayShippingTypeList> shippingTypeList = shoppingCart.getShoppingCartData().getCheckoutType().getDisplayShippingTypeList();
        final DisplayShippingTypeList selectedTypeList = shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup();
        for (DisplayShippingTypeList option : shippingTypeList) {
            // Oversea groups are flattened and other groups map to one item each. Example: one
            // non-Oversea group plus one Oversea group holding two delivery types yields three
            // items.
            if (ShippingType.fromString(option.getShippingProfileTypeDef()) == ShippingType.Oversea) {
                // Each oversea delivery type is listed as its own shipping option
                for (DeliveryTypeList oversea : option.getDeliveryTypeLists()) {
                    // Each built entry takes its profile type and fee from the delivery type, is
                    // never recommended, keeps the group's promotion list, and holds only that one
                    // delivery type.
                    DisplayShippingTypeList displayShippingTypeList = new DisplayShippingTypeList();
                    displayShippingTypeList.setShippingProfileTypeDef(oversea.getShippingProfileTypeDef());
                    displayShippingTypeList.setTotalFee(oversea.getFee());
                    displayShippingTypeList.setIsRecommand(false);
                    displayShippingTypeList.setPayShippingPromotionList(option.getPayShippingPromotionList());
                    List<DeliveryTypeList> deliveryTypeLists = new ArrayList<>();
                    deliveryTypeLists.add(oversea);
                    displayShippingTypeList.setDeliveryTypeLists(deliveryTypeLists);
                    ShippingTypeItem item = new ShippingTypeItem(displayShippingTypeList);
                    // Selection for these entries comes from the delivery type's own flag, not
                    // from the selected shipping group.
                    item.selected = oversea.getIsSelected();
                    shippingTypeItem.add(item);
                }
            } else {
                ShippingTypeItem item = new ShippingTypeItem(option);
                if (isSameShippingType(selectedTypeList, option)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
                shippingTypeItem.add(item);
            }
        }
        view.showShippingTypes(shippingTypeItem);
    }

    /**
     * The first argument is the selected group. Its profile type must match, and a null area id on
     * it matches any area. Example: selected type X with a null area matches X in every area,
     * while with area 5 it matches only X with area 5.
     */
    private static boolean isSameShippingType(DisplayShippingTypeList dst1, DisplayShippingTypeList dst2) {
        return dst1.getShippingProfileTypeDef().equals(dst2.getShippingProfileTypeDef())
                && (dst1.getShippingAreaId() == null || dst1.getShippingAreaId().equals(dst2.getShippingAreaId()));
    }

    /**
     * Pay types match on statisticsTypeDef. For CreditCardInstallment the installment ids must
     * also be equal, so plans with ids 3 and 6 count as different options.
     */
    private static boolean isSamePayType(DisplayPayType pt1, DisplayPayType pt2) {
        String statisticsTypeDef = pt1.getStatisticsTypeDef();
        return pt1.getStatisticsTypeDef().equals(pt2.getStatisticsTypeDef()) &&
                (!statisticsTypeDef.equals(StatisticsTypeDef.CreditCardInstallment.name()) ||
                        pt1.getInstallmentType().getId() == pt2.getInstallmentType().getId());
    }

    @Override
    public void loadCart() {
        // Runs checkout for the selected pay type. If the statisticsTypeDef is not recognized, so
        // that from yields null, the method stops here and no request is sent.
        final StatisticsTypeDef typeDef = StatisticsTypeDef.from(model.getShoppingCart().getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
        String validation = null;
        String payTypeName = model.getShoppingCart().getShoppingCartData().getSelectedCheckoutPayTypeGroup().getDisplayName();
        int interval = 0;

        if (typeDef == null) {
            return;
        }

        // For JKOPay, PXPay and LinePay, validation takes the configured external app's
        // packageName and interval takes its versionCode. Other pay types leave validation null
        // and skip the check below.
        switch (typeDef) {
            case JKOPay:
                validation = AppConfig.INSTANCE.getExternalApp(ExternalAppType.JKOPay).packageName;
                interval = AppConfig.INSTANCE.getExternalApp(ExternalAppType.JKOPay).versionCode;
                break;
            case PXPay:
                validation = AppConfig.INSTANCE.getExternalApp(ExternalAppType.PXPay).packageName;
                interval = AppConfig.INSTANCE.getExternalApp(ExternalAppType.PXPay).versionCode;
                break;
            case LinePay:
                validation = AppConfig.INSTANCE.getExternalApp(ExternalAppType.Line).packageName;
                interval = AppConfig.INSTANCE.getExternalApp(ExternalAppType.Line).versionCode;
                break;
            default:
                break;
        }

        // When the view rejects the package and version, the titled message is shown and no
        // checkout request is sent.
        if (validation != null && !view.isValidValue(validation, interval)) {
            view.showMessageWithTitle(payTypeName, validation);
            return;
        }

        // Maps model results to view calls; success and warning also report both change counters.
        CheckoutAndDeliveryModel.CheckoutResultListener listener = new CheckoutAndDeliveryModel.CheckoutResultListener() {
            @Override
            public void onSuccess(ReturnCode code, String statisticsTypeDef) {
                view.showApiErrorDetail(code, statisticsTypeDef, payTypeChangeCount, shippingChangeCount);
            }

            @Override
            public void onCartEmpty() {
                view.showMessage("");
            }

            @Override
            public void onWarning(ReturnCode code, String statisticsTypeDef) {
                view.showPayError(code, statisticsTypeDef, payTypeChangeCount, shippingChangeCount);
            }

            @Override
            public void onError(ReturnCode code) {
                view.showApiError(code);
            }
        };

        model.checkout(listener);
    }

    @VisibleForTesting
    private String buildDisplayMessage(ShoppingCartV4 shoppingCart) {
        String displayMessage;
        // For FreeOfCharge, the view's selected value comes first, and the checkout display
        // message follows after a line break if it is non-empty. Example: "A" and "B" give A, a
        // line break, then B, while an empty message gives just "A". Other pay types return the
        // display message unchanged, even if it is null.
        if (shoppingCart.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef().equals(StatisticsTypeDef.FreeOfCharge.name())) {
            String productDetail = view.getSelectedValue();
            String payTypeDisplayMessage = shoppingCart.getShoppingCartData().getCheckoutType().getDisplayMessage();
            if (payTypeDisplayMessage == null || payTypeDisplayMessage.isEmpty()) {
                displayMessage = productDetail;
            } else {
                displayMessage = productDetail + "\n" + payTypeDisplayMessage;
            }
        } else {
            displayMessage = shoppingCart.getShoppingCartData().getCheckoutType().getDisplayMessage();
        }
        return displayMessage;
    }
}
