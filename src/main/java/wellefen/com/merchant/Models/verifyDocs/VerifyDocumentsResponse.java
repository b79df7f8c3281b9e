/*
 * A read-only verification reply with a status, a message and an int merchant status.
 */
package wellefen.com.merchant.Models.verifyDocs;

public class VerifyDocumentsResponse {
    private int status;
    private String message;
    /**
     * Reads 0 when it was never assigned.
     */
    private int merchantStatus;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getMerchantStatus() {
        return merchantStatus;
    }
}
