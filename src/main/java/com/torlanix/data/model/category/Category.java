/*
 * Models one category node that Gson fills from JSON and that Android passes between components as
 * a Parcelable. Each field accepts several JSON key names, so payloads with different naming fill
 * the same object. Children are Category objects too, so a whole tree is written and rebuilt
 * recursively through writeToParcel and the Parcel constructor. Those two must handle fields in
 * the same order, because a Parcel carries no field names.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category implements Parcelable, ICategory{

    /**
     * Gson fills CategoryId from "CategoryId", "Id" or "ShopCategory_Id", whichever the JSON uses.
     */
    @SerializedName(value = "CategoryId", alternate = {"Id", "ShopCategory_Id"})
    private int CategoryId;
    @SerializedName(value = "Name", alternate = {"Title", "ShopCategory_Name"})
    private String Name;
    @SerializedName(value = "Sort", alternate = "ShopCategory_Sort")
    private int Sort;
    @SerializedName(value = "Count", alternate = "SalePageCount")
    private int Count;
    /**
     * Stays null when the JSON has no child list. writeTypedList then writes a length of -1, and
     * createTypedArrayList reads that back as null, so null survives the round trip.
     */
    @SerializedName(value = "ChildList", alternate = "SubShopCategories")
    private ArrayList<Category> ChildList;
    @SerializedName(value = "IsParent", alternate = "ShopCategory_IsParent")
    private boolean IsParent;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public ArrayList<Category> getChildList() {
        return ChildList;
    }

    public void setChildList(ArrayList<Category> childList) {
        ChildList = childList;
    }

    public boolean isParent() {
        return IsParent;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }

    /**
     * Gives Gson a no-argument constructor to create the object before it sets the fields.
     */
    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CategoryId);
        dest.writeString(this.Name);
        dest.writeInt(this.Sort);
        dest.writeInt(this.Count);
        dest.writeTypedList(this.ChildList);
        // A Parcel has no boolean slot here, so true is written as byte 1 and false as byte 0; the
        // reader treats any nonzero byte as true.
        dest.writeByte(this.IsParent ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly (int, string, int, int, typed list, byte), or every
     * later field shifts and gets the wrong value.
     */
    protected Category(Parcel in) {
        this.CategoryId = in.readInt();
        this.Name = in.readString();
        this.Sort = in.readInt();
        this.Count = in.readInt();
        // Uses this class's own CREATOR for each child, so nested levels are rebuilt recursively
        // to any depth.
        this.ChildList = in.createTypedArrayList(CREATOR);
        this.IsParent = in.readByte() != 0;
    }

    /**
     * Static CREATOR that the Android framework looks up to rebuild Category objects and arrays
     * from a Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
