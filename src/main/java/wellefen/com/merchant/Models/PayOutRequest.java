package wellefen.com.merchant.Models;

/**
 * Carries mId, mobileNo, payoutType and signature, all fixed by the constructor; the four String
 * parameters must be passed in that order.
 */
public class PayOutRequest {
    private String mId;
    private String mobileNo;
    private String payoutType;
    private String signature;

    public PayOutRequest(String mId, String mobileNo, String payoutType, String signature) {
        this.mId = mId;
        this.mobileNo = mobileNo;
        this.payoutType = payoutType;
        this.signature = signature;
    }
}
