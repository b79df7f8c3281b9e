/*
 * Read-only page of customers: a String status, a message, totalCustomerCount as an int, and
 * customerList of AddedCustomerList entries. The count is a field of its own, and nothing in this
 * class ties it to the size of the list.
 */
package wellefen.com.merchant.Models.CustomerList;

import java.util.List;

public class AddedCustomerListResponse {
    private String status;
    private String message;
    private int totalCustomerCount;
    private List<AddedCustomerList> customerList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCustomerCount() {
        return totalCustomerCount;
    }

    public List<AddedCustomerList> getCustomerList() {
        return customerList;
    }
}
