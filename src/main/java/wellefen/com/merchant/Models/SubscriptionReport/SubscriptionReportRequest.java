/*
 * Request for a subscription report, filled by setters with mid, a date range, a selectData value
 * and a signature.
 */
package wellefen.com.merchant.Models.SubscriptionReport;

public class SubscriptionReportRequest {
    private String mid;
    /**
     * The field is named daterange in lowercase, unlike dateRange in KhataSalesRequest.
     */
    private String daterange;
    private String selectData;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
