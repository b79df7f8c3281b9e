/*
 * A read-only row of an invoice list that holds the invoice number, customer, amount, creation
 * date and PDF location, all as strings.
 */
package wellefen.com.merchant.Models.invoice;

public class InvoicePdfListModel {
    private String invoiceNo;
    private String customerName;
    /**
     * The amount is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String amount;
    private String createdDate;
    private String pdfUrl;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
