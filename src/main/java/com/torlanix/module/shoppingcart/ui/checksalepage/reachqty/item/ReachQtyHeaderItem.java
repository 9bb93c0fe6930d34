package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.model.ReachQtyPromotionData;

/**
 * What the cart holds of the promotion: promotion is the cart's reach-quantity promotion of that
 * id, null when the cart's items take no part in it.
 */
public final class ReachQtyHeaderItem extends ReachQtyPromotionData implements ReachQtyItem {
    private final int promotionId;
    public ReachQtyPromotionList promotion;

    public ReachQtyHeaderItem(int promotionId, ShoppingCartV4 cart) {
        this.promotionId = promotionId;
        updateShoppingCart(cart);
    }

    public void updateShoppingCart(ShoppingCartV4 cart) {
        shoppingCart = cart;
        promotion = null;
        if (cart != null && cart.getShoppingCartData() != null && cart.getShoppingCartData().getReachQtyPromotionList() != null) {
            for (ReachQtyPromotionList list : cart.getShoppingCartData().getReachQtyPromotionList()) {
                if (list.getPromotionId() != null && list.getPromotionId() == promotionId) {
                    promotion = list;
                }
            }
        }
        reachQtyPromotion = promotion;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_HEADER;
    }
}
