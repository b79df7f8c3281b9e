/*
 * A read-only reply to invoice generation, holding a status, a message and the resulting invoice
 * URL.
 */
package wellefen.com.merchant.Models.invoice.itemInvoice;

public class GenerateInvoiceResponse {
    private int status;
    private String message;
    private String invoiceUrl;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless it is set from outside, because no code here assigns it.
     */
    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}
