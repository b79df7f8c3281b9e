/*
 * Write-only request pairing an account number and an ifscCode with a signature; unlike most
 * requests here, it has no mid field.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class PennyRequest {
    private String accountNumber;
    private String ifscCode;
    private String signature;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
