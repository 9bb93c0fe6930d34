package com.torlanix.data.aes;

/**
 * The AES key, IV and salt of the shop's settings (AppConfig aesKey, aesIv, aesSalt), carried in
 * the ApiConfig.
 */
public class AesCipher {

    public final String key;
    public final String iv;
    public final String salt;

    public AesCipher(String key, String iv, String salt) {
        this.key = key;
        this.iv = iv;
        this.salt = salt;
    }
}
