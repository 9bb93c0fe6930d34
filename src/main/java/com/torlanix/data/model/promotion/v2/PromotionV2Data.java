package com.torlanix.data.model.promotion.v2;

import com.torlanix.data.JsonParcelable;

/**
 * A promotion (v2) handed to its info screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionV2Data extends JsonParcelable {

    public static final Creator<PromotionV2Data> CREATOR = creator(PromotionV2Data.class);
}
