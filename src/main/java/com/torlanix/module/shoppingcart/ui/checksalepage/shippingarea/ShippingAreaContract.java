/*
 * Defines the view, presenter and selection-listener roles for choosing a shipping area. The
 * presenter feeds the view, and the listener receives each chosen area.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;

import java.util.List;

public interface ShippingAreaContract {
    interface View2 {
        public void setSelectedArea(ShippingArea area);

        public void setAreaList(List<ShippingArea> areaList);
    }

    interface Presenter {
        public void selectArea(ShippingArea area);
        public void attachView(View2 view);
    }

    interface Listener {
        public void onAreaSelected(ShippingArea shippingArea);
    }
}
