package com.torlanix.data.model.promotion;

import com.torlanix.data.JsonParcelable;

/**
 * A reach-quantity promotion's rule, handed to its rule screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionDetail extends JsonParcelable {

    public static final Creator<PromotionDetail> CREATOR = creator(PromotionDetail.class);
}
