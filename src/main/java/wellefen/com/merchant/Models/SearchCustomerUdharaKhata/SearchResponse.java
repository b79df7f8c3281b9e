/*
 * Reply to a customer search with String status and message and the matched customers as
 * AddedCustomerList items; there are no setters, so fields stay null until filled from outside.
 */
package wellefen.com.merchant.Models.SearchCustomerUdharaKhata;

import java.util.List;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerList;

public class SearchResponse {
    private String status;
    private String message;
    private List<AddedCustomerList> customerList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AddedCustomerList> getCustomerList() {
        return customerList;
    }
}
