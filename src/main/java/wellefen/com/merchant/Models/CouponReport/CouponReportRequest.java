/*
 * Report filter built only through its constructor, from mid, dateRange, searchData, selectData
 * and signature. The constructor takes searchData before selectData, the reverse of
 * CustomerReportRequest, so the arguments must follow this class's order.
 */
package wellefen.com.merchant.Models.CouponReport;

public class CouponReportRequest {
    private String mid;
    private String dateRange;
    private String searchData;
    private String selectData;
    private String signature;

    public CouponReportRequest(String mid, String dateRange, String searchData, String selectData, String signature) {
        this.mid = mid;
        this.dateRange = dateRange;
        this.searchData = searchData;
        this.selectData = selectData;
        this.signature = signature;
    }
}
