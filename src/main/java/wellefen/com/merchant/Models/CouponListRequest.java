/*
 * Write-only request that names one coupon by coupanId under mid, with a signature; every field is
 * a String and stays null until it is set.
 */
package wellefen.com.merchant.Models;

public class CouponListRequest {
    private String mid;
    private String coupanId;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCoupanId(String coupanId) {
        this.coupanId = coupanId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
