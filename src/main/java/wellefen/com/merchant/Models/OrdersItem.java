package wellefen.com.merchant.Models;

/**
 * Summarises one order with an int id, status, a String total and a creation date. It reuses
 * OrderListDetailsResponse.Billing for the customer name, so both views share one name type.
 */
public class OrdersItem {
    private int id;
    private String status;
    private String total;
    private String dateCreated;
    private OrderListDetailsResponse.Billing billing;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public OrderListDetailsResponse.Billing getBilling() {
        return billing;
    }
}
