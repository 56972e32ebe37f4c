/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the fixed 16-byte KEY, and
 * returns the ciphertext as single-line Base64.
 */
package com.lib.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密(AES/ECB/PKCS5Padding，结果Base64)
 */
public class AesEncryptUtils {

    // 占位密钥，真实密钥不在代码里
    private static final String KEY = "0000000000000000";

    /**
     * Encodes content as UTF-8, encrypts it, and Base64-encodes the result without line breaks;
     * any GeneralSecurityException is logged and gives "".
     */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e("encrypt failed: " + e);
            return "";
        }
    }
}
