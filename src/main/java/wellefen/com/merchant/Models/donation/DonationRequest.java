/*
 * Holds a merchant id, a username and a signature, all set through setters. The class itself never
 * reads them back.
 */
package wellefen.com.merchant.Models.donation;

public class DonationRequest {
    private String mid;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
