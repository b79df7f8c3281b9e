package wellefen.com.merchant.Models;

/**
 * Returns an int status, a message and a nested Data object. Data holds mid and merchantId as
 * separate fields, along with roleName, signatureKey, mobileNo, merchantName, token, store and a
 * services flag. Only getters exist at both levels.
 */
public class ResponseClass {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * This class is static, so it does not need an enclosing ResponseClass instance. getData
     * returns null when no Data was set, so check it before reading these fields.
     */
    public static class Data {
        private String mid;
        private String merchantId;
        private String roleName;
        private String signatureKey;
        private String mobileNo;
        private String merchantName;
        private String token;
        private String store;
        /**
         * The services field is a primitive boolean read through isServices; an unset value is
         * false, never null.
         */
        private boolean services;

        public String getMid() {
            return mid;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getSignatureKey() {
            return signatureKey;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getToken() {
            return token;
        }

        public String getStore() {
            return store;
        }

        public boolean isServices() {
            return services;
        }
    }
}
