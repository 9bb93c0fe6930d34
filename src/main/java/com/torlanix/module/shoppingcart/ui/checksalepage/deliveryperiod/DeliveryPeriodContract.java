/*
 * Defines how the delivery-period dropdown view and its presenter talk: the view receives the
 * period list and the current selection, the presenter records a pick, and a listener is told of
 * it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;

import java.util.List;

public interface DeliveryPeriodContract {

    interface DeliveryPeriodPresenter {
        void selectPeriod(DeliveryPeriodList period);
    }

    interface DeliveryPeriodView {
        void setPeriodList(List<DeliveryPeriodList> periodList);
        void setSelectedPeriod(DeliveryPeriodList selectedPeriod);
    }

    interface DeliveryPeriodSelectListener {
        void onPeriodPicked(DeliveryPeriodList period);
    }
}
