package com.torlanix.data.model.promotion.v3;

import com.torlanix.data.JsonParcelable;

/**
 * A promotion engine (v3) promotion handed to its detail screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionEngineDetailData extends JsonParcelable {

    public static final Creator<PromotionEngineDetailData> CREATOR = creator(PromotionEngineDetailData.class);
}
