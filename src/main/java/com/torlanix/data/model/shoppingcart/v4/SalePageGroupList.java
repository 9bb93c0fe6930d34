/*
 * Groups cart sale pages that share a temperature type, together with the group's payment,
 * quantity, price and fee totals. Gson fills it, and it is passed as a Parcelable. The constructor
 * reads the six values in the order writeToParcel writes them. Fields use capitalized names, so
 * the field SalePageList shares its name with its element type.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SalePageGroupList implements Parcelable {

	public SalePageGroupList() {}

	@Expose
	@SerializedName("TemperatureTypeDef")
	private String TemperatureTypeDef;
	/**
	 * Empty by default, so a group whose JSON lacks the key still returns a non-null list.
	 */
	@Expose
	@SerializedName("SalePageList")
	private List<SalePageList> SalePageList = new ArrayList<>();
	@Expose
	@SerializedName("TotalPayment")
	private BigDecimal TotalPayment;
	@Expose
	@SerializedName("TotalQty")
	private Integer TotalQty;
	@Expose
	@SerializedName("TotalPrice")
	private BigDecimal TotalPrice;
	@Expose
	@SerializedName("TotalFee")
	private BigDecimal TotalFee;

	public static final Creator<SalePageGroupList> CREATOR = new Creator<SalePageGroupList>() {
		@Override
		public SalePageGroupList createFromParcel(Parcel parcel) {
			return new SalePageGroupList(parcel);
		}

		@Override
		public SalePageGroupList[] newArray(int size) {
			return new SalePageGroupList[size];
		}
	};

	/**
	 * The read order must stay identical to the write order below, or totals land in the wrong
	 * fields.
	 */
	protected SalePageGroupList(Parcel parcel) {
		TemperatureTypeDef = parcel.readString();
		SalePageList = new ArrayList<>();
		// The class literal names the element type, so its class loader can find the SalePageList
		// classes that writeList recorded for each Parcelable element.
		parcel.readList(SalePageList, SalePageList.class.getClassLoader());
		// readValue rebuilds each Serializable BigDecimal and returns null where null was written.
		TotalPayment = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
		TotalQty = (Integer) parcel.readValue(Integer.class.getClassLoader());
		TotalPrice = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
		TotalFee = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
	}

	public String getTemperatureTypeDef() {
		return TemperatureTypeDef;
	}

	public List<com.torlanix.data.model.shoppingcart.v4.SalePageList> getSalePageList() {
		return SalePageList;
	}

	public BigDecimal getTotalPayment() {
		return TotalPayment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes temperature type, page list, then the four totals. Any new field must be added at the
	 * same position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(TemperatureTypeDef);
		parcel.writeList(SalePageList);
		parcel.writeValue(TotalPayment);
		parcel.writeValue(TotalQty);
		parcel.writeValue(TotalPrice);
		parcel.writeValue(TotalFee);
	}
}
