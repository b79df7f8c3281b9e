/*
 * Read-only integer status, message and qrPath; qrPath is a String that is null when absent.
 */
package wellefen.com.merchant.Models.DigitalCard;

public class DigitalCardResponse {
    private int status;
    private String message;
    private String qrPath;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getQrPath() {
        return qrPath;
    }
}
