/*
 * Read-only customer record with a first name, last name, mobile number and email; the getters
 * keep the underscored field names, as in getMobile_Number.
 */
package wellefen.com.merchant.Models;

public class CustomerListpojo {
    private String first_name;
    private String last_name;
    private String mobile_Number;
    private String email;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMobile_Number() {
        return mobile_Number;
    }

    public String getEmail() {
        return email;
    }
}
