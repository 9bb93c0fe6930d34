package com.torlanix.sidebar.member;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.memberzone.v2.MemberTierUtils;

/**
 * The logged-in member's status, gender and member-card barcode, kept in private preferences when
 * the member zone loads them, for the side drawer and the bottom navigation.
 */
public final class MemberHelper implements com.torlanix.base.router.VipMemberStore {
    private static final String PREFERENCES = "com.torlanix.sidebar.member.memberhelper";
    private static final String KEY_TYPE_DEF = "com.login.member.typedef";
    private static final String KEY_GENDER = "com.login.member.gender";
    private static final String KEY_BAR_CODE = "com.login.member.barcode";
    private static final String KEY_BAR_CODE_TYPE = "com.login.member.barcodetype";

    private final Context context;
    public final SharedPreferences preferences;

    public MemberHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The member's StatusTypeDef, or "" before any member data was saved.
     */
    public String getTypeDef() {
        return preferences.getString(KEY_TYPE_DEF, "");
    }

    public String getBarCode() {
        return preferences.getString(KEY_BAR_CODE, "");
    }

    public String getBarCodeType() {
        return preferences.getString(KEY_BAR_CODE_TYPE, "");
    }

    public int getGender() {
        return preferences.getInt(KEY_GENDER, 0);
    }

    public void setGender(int gender) {
        preferences.edit().putInt(KEY_GENDER, gender).apply();
    }

    public String getMemberZoneTitle() {
        return context.getString(R.string.bottom_navigation_member_zone);
    }

    /**
     * Custom member rules are shown to members past the normal status.
     */
    public boolean isCustomRuleVisible() {
        return !MemberTierUtils.isNormalStatus(getTypeDef().isEmpty() ? null : getTypeDef());
    }

    /**
     * Keeps the member card barcode of the member data.
     */
    public void saveDataRoot(VipMemberDataRoot root) {
        VipMemberData data = root.getDatum();
        VipShopMemberCard card = data == null ? null : data.getVipShopMemberCard();
        preferences.edit()
                .putString(KEY_BAR_CODE, card == null || card.getBarcodeValue() == null ? "" : card.getBarcodeValue())
                .putString(KEY_BAR_CODE_TYPE, card == null || card.getBarcodeTypeDef() == null ? "" : card.getBarcodeTypeDef())
                .apply();
    }

    /**
     * Keeps the member's status.
     */
    public void saveMemberTier(VipMemberDataRoot root) {
        String typeDef = root.getDatum().getVipMember().getStatusTypeDef();
        preferences.edit().putString(KEY_TYPE_DEF, typeDef == null ? "" : typeDef).apply();
    }

    /**
     * What the side drawer needs to redraw its member rows from this helper's member state.
     */
    public SideBarMemberZoneBadgeEvent getSideBarAdapter() {
        return new SideBarMemberZoneBadgeEvent();
    }
}
