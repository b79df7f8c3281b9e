/*
 * Carries a merchant id, a record id, a payment mode, a payment status and a signature, all set
 * through setters and never read back here.
 */
package wellefen.com.merchant.Models.invoice.itemInvoice;

public class InvoicePaymentModeReq {
    private String mid;
    private String id;
    private String paymentMode;
    private String paymentStatus;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * This id is a String, unlike the int ids in several other request classes, so pass it already
     * formatted as text.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
