/*
 * Write-only request that sets a status on one leave request, addressed by the integer ids eid and
 * leaveReqId under mid, with a signature. Both ints are 0 if their setters are never called.
 */
package wellefen.com.merchant.Models.ApproveorDisapproveLeave;

public class ApproveLeaveRequest {
    private int eid;
    private int leaveReqId;
    private String mid;
    private String signature;
    private String status;

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setLeaveReqId(int leaveReqId) {
        this.leaveReqId = leaveReqId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
