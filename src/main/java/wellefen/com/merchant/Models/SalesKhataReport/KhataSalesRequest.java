/*
 * Request for a page of khata sales within a date range, built by calling each setter; nothing in
 * the class reads the fields back.
 */
package wellefen.com.merchant.Models.SalesKhataReport;

public class KhataSalesRequest {
    private String mid;
    private String dateRange;
    private int pageNo;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
