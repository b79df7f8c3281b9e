/*
 * Report filter built only through its constructor, taking mid, dateRange, selectData, searchData
 * and signature in that order; here selectData comes before searchData, unlike
 * CouponReportRequest.
 */
package wellefen.com.merchant.Models.CustomerReport;

public class CustomerReportRequest {
    private String mid;
    private String dateRange;
    private String selectData;
    private String searchData;
    private String signature;

    public CustomerReportRequest(String mid, String dateRange, String selectData, String searchData, String signature) {
        this.mid = mid;
        this.dateRange = dateRange;
        this.selectData = selectData;
        this.searchData = searchData;
        this.signature = signature;
    }
}
