/*
 * Carries one v2 promotion: its id, texts, type codes, period, image, sale page count and the
 * lists of conditions, target member tiers and categories. Field names equal the JSON keys, so
 * Gson fills them without SerializedName. It extends JsonParcelable and gets its CREATOR from the
 * inherited creator helper instead of writing fields by hand.
 */
package com.torlanix.data.model.promotion.v2;

import com.torlanix.data.JsonParcelable;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion (v2) handed to its info screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionV2Data extends JsonParcelable {

    /**
     * Android looks up CREATOR by name on the concrete class, so each JsonParcelable subclass
     * declares its own, built from its own class.
     */
    public static final Creator<PromotionV2Data> CREATOR = creator(PromotionV2Data.class);

    private int PromotionId;
    private String Name;
    private String Description;
    private String TypeDef;
    private String DiscountTypeDef;
    private String TargetTypeDef;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    private boolean IsRegular;
    private boolean HasPromotionImage;
    private String PromotionImageUrl;
    private boolean HasExcludedSalePage;
    private int TotalSalePageCountForAllCategory;
    /**
     * These three lists start empty, so their getters return an empty list, not null, when the
     * JSON leaves a key out.
     */
    private List<PromotionConditionList> ConditionList = new ArrayList<>();
    private List<PromotionTargetMemberTierList> PromotionTargetMemberTierList = new ArrayList<>();
    private List<Category> Category = new ArrayList<>();

    public int getPromotionId() { return PromotionId; }
    public String getName() { return Name; }
    public String getDescription() { return Description; }
    public String getTypeDef() { return TypeDef; }
    public String getDiscountTypeDef() { return DiscountTypeDef; }
    public String getTargetTypeDef() { return TargetTypeDef; }
    public TorlanixDate getStartDateTime() { return StartDateTime; }
    public TorlanixDate getEndDateTime() { return EndDateTime; }
    public boolean isRegular() { return IsRegular; }
    public boolean isHasPromotionImage() { return HasPromotionImage; }
    public String getPromotionImageUrl() { return PromotionImageUrl; }
    public boolean isHasExcludedSalePage() { return HasExcludedSalePage; }
    public int getTotalSalePageCountForAllCategory() { return TotalSalePageCountForAllCategory; }
    public List<PromotionConditionList> getConditionList() { return ConditionList; }
    public List<PromotionTargetMemberTierList> getPromotionTargetMemberTierList() { return PromotionTargetMemberTierList; }
    public List<Category> getCategory() { return Category; }
}
