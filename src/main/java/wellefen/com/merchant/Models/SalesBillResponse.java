/*
 * Reply for a sales bill listing, where status and message are Strings and salesBill holds the
 * returned SalesBill entries.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class SalesBillResponse {
    private String status;
    private String message;
    private List<SalesBill> salesBill;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SalesBill> getSalesBill() {
        return salesBill;
    }
}
