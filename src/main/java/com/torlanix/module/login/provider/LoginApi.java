package com.torlanix.module.login.provider;

import com.torlanix.data.model.login.LoginReturnCode;

import io.reactivex.Flowable;

/**
 * 一般登入所要調用的 API。
 */
public interface LoginApi {

    /**
     * Account 登入並且帶入驗證資料。
     *
     * @param account 登入的會員識別帳號。
     * @param verificationCode 登入的驗證碼。
     * @param appKey Server 端對應的識別碼。
     * @param platform 登入來源。
     * @return Flowable 登入的回應結果。
     */
    Flowable<LoginReturnCode> requestLogin(String account, int verificationCode, String appKey, int platform);

    /**
     * Account 登入。
     *
     * @param account 登入的會員識別帳號。
     * @param shopId 不同商店的識別號碼。
     * @return Flowable 登入的回應結果。
     */
    Flowable<LoginReturnCode> requestLogin(String account, int shopId);
}
