/*
 * Read-only set of ten String values: vpa, merchant name, mobile number, address and email, then
 * account name, bank name, account number, ifscCode and branch name. Because the account number is
 * a String, any leading zeros are kept, and nothing in this class validates the values.
 * BankDetailsResonse holds one of these as bankDetails.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class BankDetailsList {
    private String vpa;
    private String merchantName;
    private String mobileNumber;
    private String address;
    private String email;
    private String accountName;
    private String bankName;
    private String accountNumber;
    private String ifscCode;
    private String branchName;

    public String getVpa() {
        return vpa;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBranchName() {
        return branchName;
    }
}
