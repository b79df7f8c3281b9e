/*
 * Write-only base request holding mid and a signature; BankDetailsRequest extends it and adds no
 * fields.
 */
package wellefen.com.merchant.Models;

public class CommonRequest {
    private String mid;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
