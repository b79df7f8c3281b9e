package wellefen.com.merchant.Models;

/**
 * Gathers id, mid, username and signature through setters. Note that setusername is lower-case
 * after "set", so calls must match that exact name.
 */
public class OrderByIdRequest {
    private String id;
    private String mid;
    private String username;
    private String signature;

    public void setId(String id) {
        this.id = id;
    }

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
