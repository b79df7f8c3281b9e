/*
 * Request built only through its constructor from username, mid and signature, with no accessors
 * to read them back.
 */
package wellefen.com.merchant.Models.Dashboard;

public class MerchantProfileRequest {
    private String username;
    private String mid;
    private String signature;

    public MerchantProfileRequest(String username, String mid, String signature) {
        this.username = username;
        this.mid = mid;
        this.signature = signature;
    }
}
