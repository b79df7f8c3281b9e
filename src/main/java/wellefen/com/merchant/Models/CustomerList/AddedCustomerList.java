package wellefen.com.merchant.Models.CustomerList;

public class AddedCustomerList {
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
