package wellefen.com.merchant.Utils;

/**
 * Decrypts the store and image paths the server sends encrypted, with the same cipher as
 * {@link AesEncryption}.
 */
public class AesEncryptionDecyrption {
    /**
     * Plain pass-through: a null result means the path could not be decrypted.
     */
    public static String decrypt(String encrypted) {
        return AesEncryption.decrypt(encrypted);
    }
}
