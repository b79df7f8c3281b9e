/*
 * Read-only holder of an id, customerName, tableNumber, amount, orderStatus and orderDate. amount
 * is a boxed Double, so getAmount can return null, and unboxing that into a double throws
 * NullPointerException.
 */
package wellefen.com.merchant.Models;

public class ListItem {
    private int id;
    private String customerName;
    private String tableNumber;
    private Double amount;
    private int orderStatus;
    private String orderDate;

    public int getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public Double getAmount() {
        return amount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }
}
