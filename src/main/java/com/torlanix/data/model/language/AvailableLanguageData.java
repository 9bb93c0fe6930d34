/*
 * Carries language and currency settings: the default language, a language source, the list of
 * available languages and currencies, and two switches enabling language and currency choice. Gson
 * maps the JSON keys through the serialized names. AvailableLanguage parcels it as a nested
 * object. Getters expose all fields except the language source.
 */
package com.torlanix.data.model.language;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableLanguageData implements Parcelable {

    @SerializedName("DefaultLanguage")
    private String mDefaultLanguage;

    @SerializedName("LanguageSource")
    private String mLanguageSource;

    /**
     * Boxed Boolean, so it stays null when the JSON key is missing or null; callers that unbox it
     * must check for null first.
     */
    @SerializedName("EnableLanguage")
    private Boolean mIsEnableLanguage;

    @SerializedName("AvailableLanguages")
    private List<String> mAvailableLanguages;

    @SerializedName("AvailableCurrencies")
    private List<String> mAvailableCurrencies;

    @SerializedName("EnableCurrency")
    private Boolean mIsSwitchCurrencyEnable;

    /**
     * Reads the six fields in the same order writeToParcel writes them. The two Booleans use
     * readValue so a null flag stays null instead of becoming false.
     */
    protected AvailableLanguageData(Parcel in) {
        mDefaultLanguage = in.readString();
        mLanguageSource = in.readString();
        mIsEnableLanguage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Returns null if a null list was written; otherwise a new ArrayList with the same
        // entries.
        mAvailableLanguages = in.createStringArrayList();
        mAvailableCurrencies = in.createStringArrayList();
        mIsSwitchCurrencyEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    /**
     * May return null, as noted on the field, and not only true or false.
     */
    public Boolean isEnableLanguage() {
        return mIsEnableLanguage;
    }

    public List<String> getAvailableLanguages() {
        return mAvailableLanguages;
    }

    public List<String> getAvailableCurrencies() {
        return mAvailableCurrencies;
    }

    public Boolean isSwitchCurrencyEnable() {
        return mIsSwitchCurrencyEnable;
    }

    public static final Creator<AvailableLanguageData> CREATOR = new Creator<AvailableLanguageData>() {
        @Override
        public AvailableLanguageData createFromParcel(Parcel in) {
            return new AvailableLanguageData(in);
        }

        @Override
        public AvailableLanguageData[] newArray(int size) {
            return new AvailableLanguageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this sequence must be mirrored in the Parcel constructor, since Parcel fields
     * carry no names and are matched only by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDefaultLanguage);
        dest.writeString(mLanguageSource);
        dest.writeValue(mIsEnableLanguage);
        dest.writeStringList(mAvailableLanguages);
        dest.writeStringList(mAvailableCurrencies);
        dest.writeValue(mIsSwitchCurrencyEnable);
    }
}
