/*
 * Read-only pair of a status string and a message string, each null if never set.
 */
package wellefen.com.merchant.Models.LinkSharePayment;

public class PaymentResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
