/*
 * Builds the payload for creating an item invoice. It holds header strings such as the GST number,
 * invoice number, date and customer details, plus a list of ProductListInvoice line items. Values
 * enter only through setters, and the class never reads them back.
 */
package wellefen.com.merchant.Models.invoice.itemInvoice;

import java.util.List;

public class GenerateInvoiceRequest {
    private String mid;
    private String signature;
    private String gstNo;
    private String invoiceNo;
    private String dateInvoice;
    private String mobile;
    private String customerName;
    private String customerID;
    /**
     * The amount is a free string. Nothing here checks it against the totals of the line items.
     */
    private String amount;
    private List<ProductListInvoice> prodLists;
    private String vpa;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setDateInvoice(String dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * in this request.
     */
    public void setProdLists(List<ProductListInvoice> prodLists) {
        this.prodLists = prodLists;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
