/*
 * Request for cashback scores tied to one offer, filled through setters; the username setter is
 * named setusername.
 */
package wellefen.com.merchant.Models.cashback_score;

public class CashbackScoreRequest {
    private String mid;
    private String username;
    /**
     * Primitive int, so an offer never set reads 0.
     */
    private int offerId;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
