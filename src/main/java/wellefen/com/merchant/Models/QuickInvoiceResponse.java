package wellefen.com.merchant.Models;

/**
 * Returns status, message and invoiceUrl as Strings; invoiceUrl is null whenever it was never
 * assigned.
 */
public class QuickInvoiceResponse {
    private String status;
    private String message;
    private String invoiceUrl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}
