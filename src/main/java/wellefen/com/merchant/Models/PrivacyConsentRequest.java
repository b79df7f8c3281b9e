package wellefen.com.merchant.Models;

/**
 * Gathers mid, a boolean policy and signature through setters. Because policy is a primitive, an
 * unset flag reads false.
 */
public class PrivacyConsentRequest {
    private String mid;
    private boolean policy;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPolicy(boolean policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
