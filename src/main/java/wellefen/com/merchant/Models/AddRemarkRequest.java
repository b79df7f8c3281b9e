/*
 * Carries a remark for one transaction, identified by mid and trnId, together with a customer
 * name, mobile number, email and a signature. Each field has only a setter and no getter, so the
 * values can be written but never read back through this class.
 */
package wellefen.com.merchant.Models;

public class AddRemarkRequest {
    private String mid;
    private String trnId;
    private String customerName;
    private String mobileNo;
    private String emailId;
    private String remark;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTrnId(String trnId) {
        this.trnId = trnId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
