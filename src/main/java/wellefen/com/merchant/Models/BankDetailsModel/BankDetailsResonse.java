/*
 * Read-only response with an integer status, a message and one BankDetailsList, which is null if
 * that field was never filled.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class BankDetailsResonse {
    private int status;
    private String message;
    private BankDetailsList bankDetails;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BankDetailsList getBankDetails() {
        return bankDetails;
    }
}
