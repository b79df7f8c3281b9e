/*
 * Read-only dashboard totals: a String status and three Double amounts. Because they are boxed
 * Doubles, each is null when absent, so unboxing one without a null check throws a
 * NullPointerException.
 */
package wellefen.com.merchant.Models.Dashboard;

public class DashboardResponse {
    private String status;
    private Double totalSaleAmt;
    private Double totalCrKhataBook;
    private Double totalDrKhataBook;

    public String getStatus() {
        return status;
    }

    public Double getTotalSaleAmt() {
        return totalSaleAmt;
    }

    public Double getTotalCrKhataBook() {
        return totalCrKhataBook;
    }

    public Double getTotalDrKhataBook() {
        return totalDrKhataBook;
    }
}
