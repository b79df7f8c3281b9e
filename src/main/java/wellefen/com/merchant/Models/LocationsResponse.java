package wellefen.com.merchant.Models;

/**
 * Reads back an int status and a message; nothing here assigns either field.
 */
public class LocationsResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
