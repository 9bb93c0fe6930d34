package com.torlanix.module.login.checksum;

import com.torlanix.module.login.provider.ThirdPartyLoginApi;

/**
 * A login API whose answers ThirdPartyLoginPresenter reads as sending a phone's code again (API305x).
 */
public interface ResetPasswordInfo extends ThirdPartyLoginApi {
}
