/*
 * Status and message result with getters only.
 */
package wellefen.com.merchant.Models.colonyworld;

public class AddBlockResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
