/*
 * A read-only reply to an invoice PDF query, holding a status, a message and a list of
 * InvoicePdfListModel rows.
 */
package wellefen.com.merchant.Models.invoice;

import java.util.List;

public class InvoicePdfResponse {
    private int status;
    private String message;
    private List<InvoicePdfListModel> invoicePdfList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the held list itself, which is null when it was never assigned, so check it before
     * iterating.
     */
    public List<InvoicePdfListModel> getInvoicePdfList() {
        return invoicePdfList;
    }
}
