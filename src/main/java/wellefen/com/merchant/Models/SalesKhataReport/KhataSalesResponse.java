/*
 * Reply for the khata sales report, holding an int status, a message, a total amount and the
 * listed sales as KhataBookSaleList items.
 */
package wellefen.com.merchant.Models.SalesKhataReport;

import java.util.List;

import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookSaleList;

public class KhataSalesResponse {
    private int status;
    private String message;
    /**
     * Boxed Double, so getTotalAmt returns null while it is unset, and unboxing that null into a
     * double throws NullPointerException.
     */
    private Double totalAmt;
    private List<KhataBookSaleList> salesList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Double getTotalAmt() {
        return totalAmt;
    }

    public List<KhataBookSaleList> getSalesList() {
        return salesList;
    }
}
