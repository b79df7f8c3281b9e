/*
 * A read-only status code and message. No setter or constructor here assigns either field.
 */
package wellefen.com.merchant.Models.donation;

public class DonationResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
