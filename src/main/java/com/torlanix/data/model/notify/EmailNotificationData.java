/*
 * Notification preferences for one email address: six on/off switches, each a nullable Boolean,
 * plus a language code. Gson maps them from the SerializedName keys, and the object travels
 * between Android components as a Parcelable. Four of the switches and the language have setters,
 * so a caller can change them and pass the object on. Email and the coupon-expiry and
 * customer-service-reply flags are set only from JSON or a parcel. The parcel layout is email,
 * then the six flags in declaration order, then language.
 */
package com.torlanix.data.model.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailNotificationData implements Parcelable {
    public static final Creator<EmailNotificationData> CREATOR = new Creator<EmailNotificationData>() {
        @Override
        public EmailNotificationData createFromParcel(Parcel in) {
            return new EmailNotificationData(in);
        }

        @Override
        public EmailNotificationData[] newArray(int size) {
            return new EmailNotificationData[size];
        }
    };
    @SerializedName("Email") @Expose private String email;
    /**
     * Each boxed Boolean has three states: true, false, and null when the key was absent from the
     * JSON.
     */
    @SerializedName("IsEnableEDM") @Expose private Boolean isEnableEDM;
    @SerializedName("IsEnableTradesOrder") @Expose private Boolean isEnableTradesOrder;
    @SerializedName("IsEnablePriceReduction") @Expose private Boolean isEnablePriceReduction;
    @SerializedName("IsEnableECouponExpire") @Expose private Boolean isEnableECouponExpire;
    @SerializedName("IsEnableCustomerServerReply") @Expose private Boolean isEnableCustomerServerReply;
    @SerializedName("IsEnableEdmSMS") @Expose private Boolean isEnableEdmSMS;
    @SerializedName("LanguageType") @Expose private String mLanguageType;

    /**
     * May return null, and unboxing that into a primitive boolean would throw
     * NullPointerException.
     */
    public Boolean getIsEnableEDM() {
        return this.isEnableEDM;
    }

    public void setIsEnableEDM(Boolean isEnableEDM) {
        this.isEnableEDM = isEnableEDM;
    }

    public Boolean getIsEnableTradesOrder() {
        return this.isEnableTradesOrder;
    }

    public void setIsEnableTradesOrder(Boolean isEnableTradesOrder) {
        this.isEnableTradesOrder = isEnableTradesOrder;
    }

    public Boolean getIsEnablePriceReduction() {
        return this.isEnablePriceReduction;
    }

    public void setIsEnablePriceReduction(Boolean isEnablePriceReduction) {
        this.isEnablePriceReduction = isEnablePriceReduction;
    }

    public Boolean getIsEnableEdmSMS() {
        return this.isEnableEdmSMS;
    }

    public void setIsEnableEdmSMS(Boolean isEnableEdmSMS) {
        this.isEnableEdmSMS = isEnableEdmSMS;
    }

    public String getLanguageType() {
        return mLanguageType;
    }

    public void setLanguageType(String languageType) {
        mLanguageType = languageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        // Each flag goes through writeValue, which writes a type tag before the value, so a null
        // flag is restored as null, not false.
        dest.writeValue(this.isEnableEDM);
        dest.writeValue(this.isEnableTradesOrder);
        dest.writeValue(this.isEnablePriceReduction);
        dest.writeValue(this.isEnableECouponExpire);
        dest.writeValue(this.isEnableCustomerServerReply);
        dest.writeValue(this.isEnableEdmSMS);
        dest.writeString(this.mLanguageType);
    }

    public EmailNotificationData() {
    }

    protected EmailNotificationData(Parcel in) {
        this.email = in.readString();
        // Reads must follow writeToParcel step for step. All six flags share one type, so swapping
        // two lines would silently give one flag another's value.
        this.isEnableEDM = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnableTradesOrder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnablePriceReduction = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnableECouponExpire = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnableCustomerServerReply = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnableEdmSMS = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mLanguageType = in.readString();
    }
}
