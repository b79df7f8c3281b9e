/*
 * Request built only through its constructor from mid, username, an int page and a signature; it
 * has no accessors, so no code in this class reads the fields back.
 */
package wellefen.com.merchant.Models;

public class CouponListPost {
    private String mid;
    private String username;
    private int page;
    private String signature;

    public CouponListPost(String mid, String username, int page, String signature) {
        this.mid = mid;
        this.username = username;
        this.page = page;
        this.signature = signature;
    }
}
