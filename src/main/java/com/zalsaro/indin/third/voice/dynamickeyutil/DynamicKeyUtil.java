/*
 * Computes HMAC-SHA1 over a byte message with a string or byte key, and renders bytes as lowercase
 * hex. Chaining the two gives a 40-character digest, because HMAC-SHA1 output is 20 bytes.
 */
package com.zalsaro.indin.third.voice.dynamickeyutil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DynamicKeyUtil {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte such as -1 prints as "ff", since %x formats bytes as unsigned.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static byte[] encodeHMAC(String key, byte[] msg) throws NoSuchAlgorithmException, InvalidKeyException {
        // getBytes uses the platform default charset, so non-ASCII keys may give different bytes
        // on different platforms.
        return encodeHMAC(key.getBytes(), msg);
    }

    public static byte[] encodeHMAC(byte[] key, byte[] msg) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec sk = new SecretKeySpec(key, "RAW");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(sk);
        byte[] result = mac.doFinal(msg);
        return result;
    }
}
