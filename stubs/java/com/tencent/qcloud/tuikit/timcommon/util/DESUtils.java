package com.tencent.qcloud.tuikit.timcommon.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in of the chat kit's DES helper: the app's server sends some results as Base64 text of
 * DES (ECB, PKCS5 padding) under KEY, which the server stand-in uses too.
 */
public class DESUtils {
    public static final String KEY = "tim-demo";

    /**
     * Null when the text is not DES text under KEY.
     */
    public static String decode(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
