/*
 * Holds only a merchant id and a signature, set through setters and never read back here.
 */
package wellefen.com.merchant.Models.registerUser;

public class UserRegisterRequest {
    private String mid;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
