/*
 * Status and message result with getters only; status reads 0 until filled.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class OfflineSalesResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
