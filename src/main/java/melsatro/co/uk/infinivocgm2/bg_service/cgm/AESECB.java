package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/NoPadding for the GN2 transmitter's traffic. Commands and responses are encrypted with
 * the transport key; the set-password command, and its response after the plain op code byte,
 * with the password key. Data that is not a whole number of 16-byte blocks is padded with zeros.
 */
public class AESECB {
    private static final String TRANSFORMATION = "AES/ECB/NoPadding";
    private static final int BLOCK_SIZE = 16;

    // placeholder: the real AES keys go here
    private static final byte[] KEY = new byte[16];
    private static final byte[] SET_PASSWORD_KEY = new byte[16];

    public static byte[] encrypt(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, KEY, data);
    }

    public static byte[] decrypt(byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, KEY, data);
    }

    public static byte[] encryptSetPassword(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, SET_PASSWORD_KEY, data);
    }

    /**
     * Decrypts a set-password response: the first byte (op code) stays as it is, the rest is
     * decrypted with the password key.
     */
    public static byte[] decrypt1(byte[] data) {
        if (data == null || data.length < 2) {
            return data;
        }
        byte[] plain = crypt(Cipher.DECRYPT_MODE, SET_PASSWORD_KEY, Arrays.copyOfRange(data, 1, data.length));
        byte[] result = new byte[plain.length + 1];
        result[0] = data[0];
        System.arraycopy(plain, 0, result, 1, plain.length);
        return result;
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) {
        if (data == null) {
            return null;
        }
        int blocks = Math.max(1, (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE);
        byte[] padded = Arrays.copyOf(data, blocks * BLOCK_SIZE);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(padded);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }
}
