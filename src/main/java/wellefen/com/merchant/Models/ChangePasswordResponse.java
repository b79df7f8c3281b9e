/*
 * Read-only integer status and message for the password change.
 */
package wellefen.com.merchant.Models;

public class ChangePasswordResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
