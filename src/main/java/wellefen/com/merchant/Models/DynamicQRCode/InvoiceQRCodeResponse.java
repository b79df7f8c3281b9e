/*
 * Read-only result holding an int status, a message and a qrPath string; unset fields read as 0 or
 * null.
 */
package wellefen.com.merchant.Models.DynamicQRCode;

public class InvoiceQRCodeResponse {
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
