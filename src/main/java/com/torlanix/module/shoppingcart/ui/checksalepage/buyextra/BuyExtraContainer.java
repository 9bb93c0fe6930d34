/*
 * Lets the presenter hide a loading indicator owned by the surrounding screen.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

public interface BuyExtraContainer {
    void showLoading();
    void hideLoading();
}
