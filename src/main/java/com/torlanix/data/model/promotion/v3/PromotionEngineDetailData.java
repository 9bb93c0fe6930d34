package com.torlanix.data.model.promotion.v3;

import com.torlanix.data.JsonParcelable;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * A promotion engine (v3) promotion handed to its detail screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionEngineDetailData extends JsonParcelable {

    public static final Creator<PromotionEngineDetailData> CREATOR = creator(PromotionEngineDetailData.class);

    public int promotionId;
    public String name;
    public String rule;
    public String promotionImageUrl;
    public String promotionTopLabel;
    public String promotionEngineType;
    public boolean isRegular;
    public TorlanixDate startDateTime;
    public TorlanixDate endDateTime;
    public List<PromotionEngineMemberTier> promotionEngineMemberTierList;
    public List<PromotionEngineGroup> groupList;
    public List<Category> categoryList;
}
