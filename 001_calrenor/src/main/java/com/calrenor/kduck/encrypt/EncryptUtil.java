/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, under a key derived from a passphrase,
 * and returns the result as lowercase hex.
 */
package com.calrenor.kduck.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 链接参数加密：以密钥的SHA-256摘要前16字节为AES密钥，密文以十六进制表示，前加HEAD标明是密文
 */
public final class EncryptUtil {

    public static final String HEAD = "enc_";

    private EncryptUtil() {
    }

    public static String encrypt2Hex(String plain, String key) {
        try {
            // Truncating the SHA-256 digest to 16 bytes yields an AES-128 key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two hex digits. A 5-byte plaintext pads to one 16-byte block
                // and gives 32 characters, while a 16-byte plaintext gains a full padding block
                // and gives 64.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("加密失败", e);
        }
    }
}
