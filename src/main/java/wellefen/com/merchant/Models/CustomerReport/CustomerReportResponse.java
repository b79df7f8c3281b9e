/*
 * Read-only integer status and message with customerReport, a list of CustomerReport rows; the
 * getter returns the stored list itself.
 */
package wellefen.com.merchant.Models.CustomerReport;

import java.util.List;

public class CustomerReportResponse {
    private int status;
    private String message;
    private List<CustomerReport> customerReport;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomerReport> getCustomerReport() {
        return customerReport;
    }
}
