/*
 * Read-only row for one mobile number, with an int usedCount and a double totalAmount; both
 * numbers are 0 if never filled.
 */
package wellefen.com.merchant.Models.CouponReport;

public class CountReportVo {
    private String mobileNumber;
    private int usedCount;
    private double totalAmount;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
