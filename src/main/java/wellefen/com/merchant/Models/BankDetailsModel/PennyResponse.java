/*
 * Read-only response with an integer status and a message plus two nested objects, a
 * PennyItemResponse and a BankIfscDetailsModel; either is null if it was never filled.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class PennyResponse {
    private int status;
    private String message;
    private PennyItemResponse pennyItem;
    private BankIfscDetailsModel bankIfscDetails;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PennyItemResponse getPennyItem() {
        return pennyItem;
    }

    public BankIfscDetailsModel getBankIfscDetails() {
        return bankIfscDetails;
    }
}
