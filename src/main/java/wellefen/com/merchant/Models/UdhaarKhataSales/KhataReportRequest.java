/*
 * Setters fill the report filters, a page number and a signature; no getters exist.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class KhataReportRequest {
    private String mid;
    private String dateRange;
    private String mobileNo;
    /**
     * Primitive int, so an unset page number reads 0 rather than null.
     */
    private int pageNo;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
