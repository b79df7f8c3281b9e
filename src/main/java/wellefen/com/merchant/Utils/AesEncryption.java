package wellefen.com.merchant.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the app's key, Base64 text in and out: the server sends ids such
 * as the mid encrypted and the app decrypts them where it needs the plain value.
 */
public class AesEncryption {
    /**
     * Key and IV are 16 characters each, so this is AES-128; both are fixed, so the same value
     * always encrypts to the same text.
     */
    private static final byte[] KEY = "wF3kQ8zL1pT6vR2m".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "n7Yc4Hs9Ue2Ja5Xb".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // Any failure, such as a null value, returns null instead of throwing.
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text is missing or not encrypted with this key. */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // Bad Base64, a wrong key or broken padding all end in the catch and give null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
