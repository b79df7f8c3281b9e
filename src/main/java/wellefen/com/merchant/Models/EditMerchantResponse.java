/*
 * Read-only pair of a status string and a message string, each null if never set.
 */
package wellefen.com.merchant.Models;

public class EditMerchantResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
