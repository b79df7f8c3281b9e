/*
 * Read-only String status and message with countReportVos, a list of CountReportVo rows; the
 * getter returns the stored list itself.
 */
package wellefen.com.merchant.Models.CouponReport;

import java.util.List;

public class CouponReportResponse {
    private String status;
    private String message;
    private List<CountReportVo> countReportVos;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CountReportVo> getCountReportVos() {
        return countReportVos;
    }
}
