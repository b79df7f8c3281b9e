package wellefen.com.merchant.Models;

/**
 * Packs a beneficiary's bank details, amount, currencyType, mId, mobileNo, payoutType and
 * signature, all as Strings set once by the constructor.
 */
public class PayNowRequest {
    private String accountName;
    private String accountNumber;
    private String amount;
    private String bankName;
    private String beneficiaryName;
    private String branchName;
    private String currencyType;
    private String ifscCode;
    private String mId;
    private String mobileNo;
    private String payoutType;
    private String signature;

    /**
     * The parameters run in alphabetical order of field name, not by meaning. All twelve are
     * Strings, so a swapped pair such as bankName and branchName compiles and stores the wrong
     * values. The amount is text, for example "250.00".
     */
    public PayNowRequest(String accountName, String accountNumber, String amount, String bankName, String beneficiaryName, String branchName, String currencyType, String ifscCode, String mId, String mobileNo, String payoutType, String signature) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.bankName = bankName;
        this.beneficiaryName = beneficiaryName;
        this.branchName = branchName;
        this.currencyType = currencyType;
        this.ifscCode = ifscCode;
        this.mId = mId;
        this.mobileNo = mobileNo;
        this.payoutType = payoutType;
        this.signature = signature;
    }
}
