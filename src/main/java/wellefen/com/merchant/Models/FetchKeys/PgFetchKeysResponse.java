/*
 * Read-only response with an int status, a message and a nested MerchantKeys object holding two
 * strings named iv and key.
 */
package wellefen.com.merchant.Models.FetchKeys;

public class PgFetchKeysResponse {
    private int status;
    private String message;
    private MerchantKeys merchantKeys;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MerchantKeys getMerchantKeys() {
        return merchantKeys;
    }

    /**
     * Both values come back as plain strings; getMerchantKeys returns null if the outer object was
     * never filled.
     */
    public static class MerchantKeys {
        private String iv;
        private String key;

        public String getIv() {
            return iv;
        }

        public String getKey() {
            return key;
        }
    }
}
