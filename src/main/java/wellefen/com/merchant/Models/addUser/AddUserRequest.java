/*
 * Request naming a user for a merchant, with an enabled flag and a signature, all set through
 * setters.
 */
package wellefen.com.merchant.Models.addUser;

public class AddUserRequest {
    private String mid;
    private String userId;
    /**
     * Primitive boolean, so an unset flag reads false.
     */
    private boolean enabled;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
