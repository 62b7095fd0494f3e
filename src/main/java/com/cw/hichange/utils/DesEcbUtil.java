package com.cw.hichange.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding with the UTF-8 bytes of a text key (first 8 bytes used). Cipher text
 * travels as standard Base64 without line breaks (it is sent as the "sign" header).
 */
public class DesEcbUtil {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    private static Key getKey(String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }

    public static String encode(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    public static String decodeValue(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
