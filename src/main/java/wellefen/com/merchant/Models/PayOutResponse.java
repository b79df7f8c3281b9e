package wellefen.com.merchant.Models;

/**
 * Returns status, message and a beneficiary's bank fields: beneficiaryName, bankName, branchName,
 * accountName, accountNumber, ifscCode and currencyType. All nine fields are Strings with getters
 * only. The bank fields carry the same names as parameters of PayNowRequest's constructor, so
 * values read here must be placed into that constructor's alphabetical parameter order, not this
 * field order.
 */
public class PayOutResponse {
    private String status;
    private String message;
    private String beneficiaryName;
    private String bankName;
    private String branchName;
    private String accountName;
    private String accountNumber;
    private String ifscCode;
    private String currencyType;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}
