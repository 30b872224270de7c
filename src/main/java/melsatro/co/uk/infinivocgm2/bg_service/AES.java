package melsatro.co.uk.infinivocgm2.bg_service;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key-exchange crypto of the transmitter handshake. encrypt is AES/ECB with PKCS5 padding, so
 * the secret (pin, phone number and transmitter payload: 17 bytes for a 4-digit pin) becomes the
 * 32 bytes that CGMService splits over two 16-byte packets. stringToSign gives the SHA-256 digest,
 * which is split the same way.
 */
public class AES {

    public byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }

    public static byte[] stringToSign(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException("SHA-256 failed", e);
        }
    }
}
