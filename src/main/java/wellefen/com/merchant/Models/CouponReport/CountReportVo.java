package wellefen.com.merchant.Models.CouponReport;

public class CountReportVo {
}
