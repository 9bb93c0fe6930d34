package com.torlanix.module.login.presenter;

/**
 * The code page's requests: send the code (again), check it, check the voice call.
 */
public interface ChecksumPresenter {
    void sendChecksum(String countryCode, int countryProfileId, String cellPhone, String verifyType);

    void verifyChecksum(String countryCode, int countryProfileId, String cellPhone, String checksum, String verifyType);

    void checkCallVerify(String countryCode, int countryProfileId, String cellPhone, String verifyType);
}
