/*
 * Assembles a payment for an order: payment type, amount, tip, remark and an optional donation,
 * plus the merchant id, username and signature. Everything is set through setters.
 */
package wellefen.com.merchant.Models.payNow;

public class PayNowRequest {
    private String mid;
    private String orderId;
    private String paymentType;
    private String amount;
    private String tip;
    private String remark;
    /**
     * This is the only boxed numeric field. It stays null when no donation is set, while amount
     * and tip are strings with no numeric check.
     */
    private Double donationAmt;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Amount and tip are stored separately and never combined in this class.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDonationAmt(Double donationAmt) {
        this.donationAmt = donationAmt;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
