/*
 * Request for recording an offline sale: setters store merchant id, customer details, amount,
 * remark and signature, and no getters exist.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class OfflineSalesRequest {
    private String mid;
    private String customerName;
    private String customerMobileNo;
    /**
     * Boxed Double, so null stays a distinct unset value instead of 0.0.
     */
    private Double amount;
    private String remark;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
