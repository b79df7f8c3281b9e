/*
 * Write-only mid and signature, the same two fields as CommonRequest, but this class does not
 * extend it.
 */
package wellefen.com.merchant.Models.ApproveorDisapproveLeave;

public class FindLeaveByEmployeeRequest {
    private String mid;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
