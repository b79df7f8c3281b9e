/*
 * Cashback request whose merchant id, username and signature are set through setters; no getters
 * exist.
 */
package wellefen.com.merchant.Models.cashback;

public class CashbackRequest {
    private String mid;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
