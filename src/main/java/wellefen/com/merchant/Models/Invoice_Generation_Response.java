/*
 * Read-only response with a status, a message, an int totalPage and a list of InvoiceVo entries;
 * when these are absent, totalPage reads 0 and the list reads null.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class Invoice_Generation_Response {
    private String status;
    private String message;
    private int totalPage;
    private List<InvoiceVo> invoiceVo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<InvoiceVo> getInvoiceVo() {
        return invoiceVo;
    }
}
