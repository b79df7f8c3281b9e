package wellefen.com.merchant.Models;

/**
 * Holds one String status with a getter; compare it using equals.
 */
public class MailResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
