/*
 * Carries a signature, a merchant id, a VPA and a date range for an invoice PDF query, all set
 * through setters.
 */
package wellefen.com.merchant.Models.invoice;

public class InvoicePdfRequest {
    private String signature;
    private String mId;
    private String vpa;
    private String daterange;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The setter keeps the field's lower-case m, so a setMid call does not compile against this
     * class.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    /**
     * The date range is one string, which this class neither splits nor checks.
     */
    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }
}
