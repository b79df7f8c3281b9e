/*
 * Read-only status and message for a leave approval; here the status is a String.
 */
package wellefen.com.merchant.Models.ApproveorDisapproveLeave;

public class ApproveLeaveResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
