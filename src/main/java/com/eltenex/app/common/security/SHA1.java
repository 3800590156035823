package com.eltenex.app.common.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a password before it is sent.
 */
public class SHA1 {

    /**
     * Lower-case hex of the SHA-1 digest of the UTF-8 bytes of plain.
     */
    public static String encrypt(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(plain.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
