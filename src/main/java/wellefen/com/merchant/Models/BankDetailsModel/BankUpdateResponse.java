/*
 * Read-only integer status and message: the same two fields as BankDetailsResonse, without the
 * details object.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class BankUpdateResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
