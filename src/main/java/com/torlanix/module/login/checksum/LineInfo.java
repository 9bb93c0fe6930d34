package com.torlanix.module.login.checksum;

import com.torlanix.module.login.provider.ThirdPartyLoginApi;

/**
 * A login API whose answers ThirdPartyLoginPresenter reads as the phone of a third-party (SSO) account, checked by its call (API323x).
 */
public interface LineInfo extends ThirdPartyLoginApi {
}
