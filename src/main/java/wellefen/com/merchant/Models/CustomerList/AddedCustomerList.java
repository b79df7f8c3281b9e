/*
 * Read-only entry for a single customer, despite the class name: a name and a mobile number, both
 * Strings.
 */
package wellefen.com.merchant.Models.CustomerList;

public class AddedCustomerList {
    private String customerName;
    private String mobileNumber;

    public String getCustomerName() {
        return customerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
