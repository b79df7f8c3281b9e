/*
 * Carries a merchant id, an eid, a username and a signature, all set through setters and never
 * read back by this class.
 */
package wellefen.com.merchant.Models.store_category;

public class StoreRequest {
    private String mid;
    private String eid;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
