package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Returns an int status, a message and two OrdersItem lists, orders and todayOrderList, which are
 * separate fields and may each be null independently.
 */
public class OrderListResponse {
    private int status;
    private String message;
    private List<OrdersItem> orders;
    private List<OrdersItem> todayOrderList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrdersItem> getOrders() {
        return orders;
    }

    public List<OrdersItem> getTodayOrderList() {
        return todayOrderList;
    }
}
