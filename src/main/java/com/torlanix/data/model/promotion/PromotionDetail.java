package com.torlanix.data.model.promotion;

import com.torlanix.data.JsonParcelable;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * A promotion's detail: its rule (PromotionDetail), the sale pages it targets, and its products by
 * category. Also handed to the reach-quantity rule screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionDetail extends JsonParcelable {

    public static final Creator<PromotionDetail> CREATOR = creator(PromotionDetail.class);

    public Promotion PromotionDetail;
    public ArrayList<SalePageShort> TargetSalePageList = new ArrayList<>();
    public ArrayList<ShopCategorySalePageListData> ShopCategorySalePageList = new ArrayList<>();
}
