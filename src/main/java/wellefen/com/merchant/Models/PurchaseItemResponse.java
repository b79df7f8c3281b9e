package wellefen.com.merchant.Models;

/**
 * Returns a String status and message; because status is text, compare it with equals.
 */
public class PurchaseItemResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
