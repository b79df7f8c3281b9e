/*
 * Request built only through its constructor, from mid, a customer name, mobile number, email and
 * signature; with no getters or setters, the values cannot be changed after construction.
 */
package wellefen.com.merchant.Models;

public class CustomerCreationPost {
    private String mid;
    private String customerName;
    private String mobileNumber;
    private String email;
    private String signature;

    public CustomerCreationPost(String mid, String customerName, String mobileNumber, String email, String signature) {
        this.mid = mid;
        this.customerName = customerName;
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.signature = signature;
    }
}
