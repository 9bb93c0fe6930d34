package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.model;

import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * A reach-quantity promotion of the cart, with the cart whose items it counts.
 */
public class ReachQtyPromotionData {
    public ShoppingCartV4 shoppingCart;
    public ReachQtyPromotionList reachQtyPromotion;
}
