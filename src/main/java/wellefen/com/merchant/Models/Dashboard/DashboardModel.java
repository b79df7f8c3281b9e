/*
 * Query built only through its constructor, for one month and year under mid, with a signature;
 * month and year are Strings, not numbers.
 */
package wellefen.com.merchant.Models.Dashboard;

public class DashboardModel {
    private String mid;
    private String month;
    private String year;
    private String signature;

    public DashboardModel(String mid, String month, String year, String signature) {
        this.mid = mid;
        this.month = month;
        this.year = year;
        this.signature = signature;
    }
}
