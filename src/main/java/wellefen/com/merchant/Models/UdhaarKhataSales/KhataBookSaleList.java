/*
 * Read-only sale entry with a customer name, a boxed amount and a create date; nothing shown
 * assigns them.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class KhataBookSaleList {
    private String customerName;
    private Double amount;
    private String createDate;

    public String getCustomerName() {
        return customerName;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
