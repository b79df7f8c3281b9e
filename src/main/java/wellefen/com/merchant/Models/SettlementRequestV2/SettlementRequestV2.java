/*
 * Request for settlements between a from date and a to date, filled by setters; the dates are
 * plain Strings and this class does not check their format.
 */
package wellefen.com.merchant.Models.SettlementRequestV2;

public class SettlementRequestV2 {
    private String fromDate;
    private String toDate;
    private String mid;
    private String signature;
    private String vpa;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
