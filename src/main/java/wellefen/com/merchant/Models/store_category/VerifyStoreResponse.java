/*
 * A read-only status code and message, with no setters.
 */
package wellefen.com.merchant.Models.store_category;

public class VerifyStoreResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
