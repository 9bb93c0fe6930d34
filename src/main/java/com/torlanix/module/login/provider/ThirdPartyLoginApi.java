package com.torlanix.module.login.provider;

import com.torlanix.data.model.login.LoginReturnCode;

import io.reactivex.Flowable;

/**
 * 第三方登入所要調用的 API。
 */
public interface ThirdPartyLoginApi {

    /**
     * 取得第三方帳號資訊後，進行登入。
     *
     * @param account 登入的會員識別帳號。
     * @param shopId 不同商店的識別號碼。
     * @param email 會員 Email 的識別帳號。
     * @param authToken 第三方登入的驗證字元。
     * @param userData 第三方登入的使用者資料。
     * @return Flowable 第三方登入的回應結果。
     */
    Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId, String
            email, String authToken, String userData);
}
