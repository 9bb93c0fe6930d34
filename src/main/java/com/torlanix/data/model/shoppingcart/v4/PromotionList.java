/*
 * Holds one promotion entry from a shopping-cart response. Gson fills it from the JSON keys named
 * in each @SerializedName. It is passed between Android components as a Parcelable. The protected
 * Parcel constructor, reached through CREATOR, reads the fields in exactly the order writeToParcel
 * writes them, so the two must always change together. Wrapper-typed fields go through
 * writeValue/readValue, which carry null, while the two primitive flags are packed as single
 * bytes.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;

import java.util.ArrayList;
import java.util.List;

public class PromotionList implements Parcelable {

	/**
	 * Starting state when a JSON key is missing: the two Object lists are empty, the other
	 * reference fields are null and both flags are false.
	 */
	public PromotionList() {}

	@Expose
	@SerializedName("Id")
	private Integer id;
	@Expose
	@SerializedName("Title")
	private String title;
	@Expose
	@SerializedName("IsPromotionMatchCondition")
	private Boolean isPromotionMatchCondition;
	@Expose
	@SerializedName("PromotionTypeTitle")
	private String promotionTypeTitle;
	@Expose
	@SerializedName("PromotionConditionTitle")
	private String promotionConditionTitle;
	@Expose
	@SerializedName("PromotionDiscountTitle")
	private String promotionDiscountTitle;
	/**
	 * The element type is Object, so each entry is whatever Gson maps the JSON element to. The
	 * initializer keeps the list non-null only when the key is absent.
	 */
	@Expose
	@SerializedName("ConditionList")
	private List<Object> conditionList = new ArrayList<>();
	@Expose
	@SerializedName("TargetList")
	private List<Object> targetList = new ArrayList<>();
	@Expose
	@SerializedName("PromotionConditionTypeDef")
	private String promotionConditionTypeDef;
	@Expose
	@SerializedName("PromotionConditionDiscountTypeDef")
	private String promotionConditionDiscountTypeDef;
	/**
	 * Has no initializer, so this stays null unless the JSON supplies the key.
	 */
	@Expose
	@SerializedName("PromotionTargetMemberTierList")
	private List<PromotionTargetMemberTierList> promotionTargetMemberTierList;
	/**
	 * A primitive, so a missing key leaves false rather than null.
	 */
	@Expose
	@SerializedName("IsPromotionEngine")
	private boolean isPromotionEngine;
	@Expose
	@SerializedName("CanUseECoupon")
	private boolean canUseECoupon;
	@Expose
	@SerializedName("CalculateTypeDef")
	private String calculateTypeDef;
	@Expose
	@SerializedName("PayShippingTargetTypeDef")
	private String payShippingTargetTypeDef;

	public static final Creator<PromotionList> CREATOR = new Creator<PromotionList>() {
		@Override
		public PromotionList createFromParcel(Parcel parcel) {
			return new PromotionList(parcel);
		}

		@Override
		public PromotionList[] newArray(int size) {
			return new PromotionList[size];
		}
	};

	/**
	 * Each read must line up with the matching write in writeToParcel. Swapping two lines makes
	 * later fields decode bytes meant for other fields.
	 */
	protected PromotionList(Parcel parcel) {
		// readValue returns null when null was written, so an absent id survives the round trip.
		id = (Integer) parcel.readValue(Integer.class.getClassLoader());
		title = parcel.readString();
		isPromotionMatchCondition = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		promotionTypeTitle = parcel.readString();
		promotionConditionTitle = parcel.readString();
		promotionDiscountTitle = parcel.readString();
		// readList appends to the list it is given, so a fresh list is created first.
		conditionList = new ArrayList<>();
		parcel.readList(conditionList, Object.class.getClassLoader());
		targetList = new ArrayList<>();
		parcel.readList(targetList, Object.class.getClassLoader());
		promotionConditionTypeDef = parcel.readString();
		promotionConditionDiscountTypeDef = parcel.readString();
		// Returns null when writeTypedList was given null, so the field may be null after
		// unparcelling.
		promotionTargetMemberTierList = parcel.createTypedArrayList(PromotionTargetMemberTierList.CREATOR);
		// Any nonzero byte is true; writeToParcel only writes 1 or 0.
		isPromotionEngine = parcel.readByte() != 0;
		canUseECoupon = parcel.readByte() != 0;
		calculateTypeDef = parcel.readString();
		payShippingTargetTypeDef = parcel.readString();
	}

	public Integer getPromotionId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * May return null when the JSON omitted the key, and unboxing that result directly throws
	 * NullPointerException.
	 */
	public Boolean isPromotionMatchCondition() {
		return isPromotionMatchCondition;
	}

	public String getPromotionTypeTitle() {
		return promotionTypeTitle;
	}

	public String getPromotionConditionTitle() {
		return promotionConditionTitle;
	}

	public String getPromotionDiscountTitle() {
		return promotionDiscountTitle;
	}

	public String getPromotionConditionTypeDef() {
		return promotionConditionTypeDef;
	}

	public String getPromotionConditionDiscountTypeDef() {
		return promotionConditionDiscountTypeDef;
	}

	public boolean isPromotionEngine() {
		return isPromotionEngine;
	}

	/**
	 * Boxes a primitive field, so it is never null even though the return type allows it.
	 */
	public Boolean getCanUseECoupon() {
		return canUseECoupon;
	}

	public String getCalculateTypeDef() {
		return calculateTypeDef;
	}

	public String getPayShippingTargetTypeDef() {
		return payShippingTargetTypeDef;
	}

	@Override
	public int describeContents() {
		// Zero declares that the flattened data contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeValue(id);
		parcel.writeString(title);
		parcel.writeValue(isPromotionMatchCondition);
		parcel.writeString(promotionTypeTitle);
		parcel.writeString(promotionConditionTitle);
		parcel.writeString(promotionDiscountTitle);
		parcel.writeList(conditionList);
		parcel.writeList(targetList);
		parcel.writeString(promotionConditionTypeDef);
		parcel.writeString(promotionConditionDiscountTypeDef);
		// A null list is written as a marker, so createTypedArrayList gives back null rather than
		// an empty list.
		parcel.writeTypedList(promotionTargetMemberTierList);
		// For example, isPromotionEngine true writes byte 1, which the constructor reads back as
		// true.
		parcel.writeByte((byte) (isPromotionEngine ? 0x1 : 0x0));
		parcel.writeByte((byte) (canUseECoupon ? 0x1 : 0x0));
		parcel.writeString(calculateTypeDef);
		parcel.writeString(payShippingTargetTypeDef);
	}
}
