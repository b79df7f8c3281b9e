package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Describes one order row with its date, payment mode, customer, contact number, table and items.
 */
public class OrderListItem {
    private String orderDate;
    private String paymentMode;
    private String customerName;
    private String contactNo;
    /**
     * Here tableNumber is an int but a String in OrderByIdResponse, so copying between the two
     * needs conversion; an unset value reads as 0.
     */
    private int tableNumber;
    private List<ItemsItem> items;

    public String getOrderDate() {
        return orderDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}
