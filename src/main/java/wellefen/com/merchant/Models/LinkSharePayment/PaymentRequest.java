/*
 * Request holder for dateRange, mid, mobileNo, signature, amount and name. It can be built all at
 * once by the six-argument constructor, or empty and then filled by setters; setters exist only
 * for the first four fields, so when it is built empty, amount and name stay null.
 */
package wellefen.com.merchant.Models.LinkSharePayment;

public class PaymentRequest {
    private String dateRange;
    private String mid;
    private String mobileNo;
    private String signature;
    private String amount;
    private String name;

    public PaymentRequest() {
    }

    public PaymentRequest(String dateRange, String mid, String mobileNo, String signature, String amount, String name) {
        this.dateRange = dateRange;
        this.mid = mid;
        this.mobileNo = mobileNo;
        this.signature = signature;
        this.amount = amount;
        this.name = name;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
