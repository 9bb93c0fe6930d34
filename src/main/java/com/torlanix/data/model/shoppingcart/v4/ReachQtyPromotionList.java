/*
 * Holds one promotion's totals over a set of sale pages: the promotion id, the sale-page ids it
 * covers, total quantity and payment, and per-condition calculation results. Gson fills it, and it
 * is passed as a Parcelable. The parcel order (payment, quantity, id, id list, conditions) differs
 * from the field declaration order, and the constructor must keep following writeToParcel, not the
 * declarations.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReachQtyPromotionList implements Parcelable {

	public ReachQtyPromotionList() {}

	@Expose
	@SerializedName("SalePageIdList")
	private List<Long> salePageIdList = new ArrayList<>();
	/**
	 * A BigDecimal is not a native Parcel type, so writeValue stores it as a Serializable object.
	 */
	@Expose
	@SerializedName("TotalPayment")
	private BigDecimal totalPayment;
	@Expose
	@SerializedName("CalculatedConditions")
	private List<CalculatedCondition> calculatedConditions = new ArrayList<>();
	@Expose
	@SerializedName("PromotionId")
	private Long promotionId;
	@Expose
	@SerializedName("TotalQty")
	private Integer totalQty;

	public static final Creator<ReachQtyPromotionList> CREATOR = new Creator<ReachQtyPromotionList>() {
		@Override
		public ReachQtyPromotionList createFromParcel(Parcel parcel) {
			return new ReachQtyPromotionList(parcel);
		}

		@Override
		public ReachQtyPromotionList[] newArray(int size) {
			return new ReachQtyPromotionList[size];
		}
	};

	/**
	 * Reads payment, quantity, id, id list and conditions, matching the order of writeToParcel.
	 */
	protected ReachQtyPromotionList(Parcel parcel) {
		totalPayment = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
		totalQty = (Integer) parcel.readValue(Integer.class.getClassLoader());
		promotionId = (Long) parcel.readValue(Long.class.getClassLoader());
		salePageIdList = new ArrayList<>();
		// Elements come back as the Long values writeList stored, under the Long class loader.
		parcel.readList(salePageIdList, Long.class.getClassLoader());
		// This replaces the empty initializer. It is null if a null list was written.
		calculatedConditions = parcel.createTypedArrayList(CalculatedCondition.CREATOR);
	}

	public Integer getTotalQty() {
		return totalQty;
	}

	public BigDecimal getTotalPayment() {
		return totalPayment;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	/**
	 * Returns the field itself, so a caller changing the list changes this object.
	 */
	public List<Long> getSalePageIdList() {
		return salePageIdList;
	}

	public List<CalculatedCondition> getCalculatedConditions() {
		return calculatedConditions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeValue(totalPayment);
		parcel.writeValue(totalQty);
		parcel.writeValue(promotionId);
		parcel.writeList(salePageIdList);
		parcel.writeTypedList(calculatedConditions);
	}
}
