/*
 * Generic reply holding only an int status and a message.
 */
package wellefen.com.merchant.Models.Templates;

public class CommonResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
