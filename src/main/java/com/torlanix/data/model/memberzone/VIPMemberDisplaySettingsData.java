/*
 * Holds on/off flags for what the member center shows, as public booleans. The parcel code stores
 * each flag as one byte, 1 for true and 0 for false, in declaration order. The protected
 * constructor turns each byte back into a boolean with != 0.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 會員中心  -  顯示設定
 */
public class VIPMemberDisplaySettingsData implements Parcelable {
    public VIPMemberDisplaySettingsData() {
    }

    public boolean IsShowTotalTradesSum;        // 是否顯示總消費金額

    public boolean IsShowTierTradesSum;         // 是否顯示等級累計消費金額

    public boolean IsShowLoyaltyPointInfo;      // 是否顯示會員點數資訊

    public boolean IsShowPointExchangeECoupon;  // 是否顯示點數兌換\折價券

    /**
     * The only flag that defaults to true, so a new instance shows VIP member info unless told
     * otherwise. The Parcel constructor replaces this default with whatever byte was written.
     */
    public boolean IsShowVipMemberInfo = true;  // 是否顯示VIP會員資訊

    public boolean IsEnableFavoriteLocation;    // 是否啟用我的最愛地點

    protected VIPMemberDisplaySettingsData(Parcel in) {
        // Six reads that match the six writes in writeToParcel. A flag added to only one method
        // would shift every later flag by one byte.
        IsShowTotalTradesSum = in.readByte() != 0;
        IsShowTierTradesSum = in.readByte() != 0;
        IsShowLoyaltyPointInfo = in.readByte() != 0;
        IsShowPointExchangeECoupon = in.readByte() != 0;
        IsShowVipMemberInfo = in.readByte() != 0;
        IsEnableFavoriteLocation = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, true, false, true, false, true, false is written as the bytes 1, 0, 1, 0,
        // 1, 0 and read back unchanged.
        dest.writeByte((byte) (IsShowTotalTradesSum ? 1 : 0));
        dest.writeByte((byte) (IsShowTierTradesSum ? 1 : 0));
        dest.writeByte((byte) (IsShowLoyaltyPointInfo ? 1 : 0));
        dest.writeByte((byte) (IsShowPointExchangeECoupon ? 1 : 0));
        dest.writeByte((byte) (IsShowVipMemberInfo ? 1 : 0));
        dest.writeByte((byte) (IsEnableFavoriteLocation ? 1 : 0));
    }

    public static final Creator<VIPMemberDisplaySettingsData> CREATOR = new Creator<VIPMemberDisplaySettingsData>() {
        @Override
        public final VIPMemberDisplaySettingsData createFromParcel(Parcel in) {
            return new VIPMemberDisplaySettingsData(in);
        }

        @Override
        public final VIPMemberDisplaySettingsData[] newArray(int size) {
            return new VIPMemberDisplaySettingsData[size];
        }
    };

}
