/*
 * Turns a picked delivery period into a SelectedDeliveryPeriod stored on the shared CartEvent,
 * pushes that state to the cart data manager and then notifies the listener. findSelectedPeriod
 * maps a stored selection back to the matching entry of a period list.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

public final class DeliveryPeriodPresenterImpl implements DeliveryPeriodContract.DeliveryPeriodPresenter {

    private final IShoppingCartDataManager tracker;
    private final DeliveryPeriodContract.DeliveryPeriodSelectListener listener;
    public DeliveryPeriodContract.DeliveryPeriodView view;
    public final CartEvent state;

    public DeliveryPeriodPresenterImpl(
            IShoppingCartDataManager tracker,
            CartEvent state,
            DeliveryPeriodContract.DeliveryPeriodSelectListener listener
    ) {
        this.tracker = tracker;
        this.state = state;
        this.listener = listener;
    }

    /**
     * Returns the first entry whose getPeriodValue equals the selection's, or null when the
     * selection is null or nothing matches; periodList must not be null.
     */
    public static DeliveryPeriodList findSelectedPeriod(List<DeliveryPeriodList> periodList, SelectedDeliveryPeriod selectedPeriod) {
        if (selectedPeriod == null) {
            return null;
        }
        for (DeliveryPeriodList p : periodList)
            if (selectedPeriod.getPeriodValue() == p.getPeriodValue()) {
                return p;
            }
        return null;
    }

    @Override
    public void selectPeriod(DeliveryPeriodList period) {
        // The record combines the state's sale product SKU id with the period's value and type. It
        // is stored before the tracker call so that updateSalePageSelectedPeriod receives the new
        // period, and the listener is told only after that.
        SelectedDeliveryPeriod selectedPeriod = new SelectedDeliveryPeriod(
                state.getSaleProductSkuId(), period.getPeriodValue(), period.getPeriodTypeDef());
        state.setSelectedDeliveryPeriod(selectedPeriod);
        tracker.updateSalePageSelectedPeriod(state);
        listener.onPeriodPicked(period);
    }
}
