package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Returns an int status, a message and a list of OrderListItem; getOrderList returns the stored
 * list, or null if the field is unset.
 */
public class OrderHistoryResponse {
    private int status;
    private String message;
    private List<OrderListItem> orderList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderListItem> getOrderList() {
        return orderList;
    }
}
