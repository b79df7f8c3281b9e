package wellefen.com.merchant.Models;

/**
 * Collects vpaId, mId and signature through setters; it has no getters and no constructor beyond
 * the default.
 */
public class MerchantOrderRequest {
    private String vpaId;
    private String mId;
    private String signature;

    public void setVpaId(String vpaId) {
        this.vpaId = vpaId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
