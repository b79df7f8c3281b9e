/*
 * Read-only integer status and message; this class holds no list of attendance entries.
 */
package wellefen.com.merchant.Models.Attendence;

public class AttendenceListResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
