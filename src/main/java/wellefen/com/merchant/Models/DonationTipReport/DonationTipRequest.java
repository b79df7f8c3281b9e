/*
 * Write-only report filter with mid, dateRange, selectData, searchData, a type and a signature. It
 * has the same filter fields as CustomerReportRequest plus type, but it is filled through setters
 * instead of a constructor, so any setter that is not called leaves its field null.
 */
package wellefen.com.merchant.Models.DonationTipReport;

public class DonationTipRequest {
    private String mid;
    private String dateRange;
    private String selectData;
    private String searchData;
    private String type;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
