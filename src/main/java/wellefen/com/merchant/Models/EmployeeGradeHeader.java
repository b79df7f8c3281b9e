/*
 * Holds three strings set once by the constructor; with no getters or setters, nothing in the
 * class exposes them afterwards.
 */
package wellefen.com.merchant.Models;

public class EmployeeGradeHeader {
    private String totallabel;
    private String totalslab;
    private String totalslabtype;

    public EmployeeGradeHeader(String totallabel, String totalslab, String totalslabtype) {
        this.totallabel = totallabel;
        this.totalslab = totalslab;
        this.totalslabtype = totalslabtype;
    }
}
