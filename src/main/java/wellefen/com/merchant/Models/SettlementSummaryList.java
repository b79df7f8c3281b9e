/*
 * One row of a settlement summary, listed by SummaryResponse; it has the same fields as DataItem
 * except deductionAmount and settlementAmount.
 */
package wellefen.com.merchant.Models;

public class SettlementSummaryList {
    private String settlementDate;
    private String vpaId;
    /**
     * txnCount and totalAmount are Strings, so parse them before arithmetic; null or non-numeric
     * text makes parsing throw.
     */
    private String txnCount;
    private String totalAmount;
    private String settlementPart;
    private String status;
    private String utr;

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getVpaId() {
        return vpaId;
    }

    public String getTxnCount() {
        return txnCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getSettlementPart() {
        return settlementPart;
    }

    public String getStatus() {
        return status;
    }

    public String getUtr() {
        return utr;
    }
}
