/*
 * Read-only view of one invoice: identifiers, payment mode, amounts, customer contact, item and
 * commission data, coupon and charge values, notes, two status strings, a download URL and a list
 * of ProductListInvoice entries. It has no setters and no constructor arguments, so every field
 * keeps its default of null unless it is filled from outside the class.
 */
package wellefen.com.merchant.Models;

import java.util.List;

import wellefen.com.merchant.Models.invoice.itemInvoice.ProductListInvoice;

public class InvoiceVo {
    private String id;
    private String invoiceNo;
    private String paymentMode;
    /**
     * Like commissionAmount, discount, dueCharges and igst, this is kept as text; it must be
     * parsed before any arithmetic, and Double.parseDouble throws on null, on an empty string or
     * on other non-numeric text.
     */
    private String amount;
    private String totalAmount;
    private String customerName;
    private String customerEmailId;
    private String customerMobileNo;
    private String merchantOrderNumber;
    private String token;
    private String expireTime;
    private String createdDate;
    private String txnId;
    private String itemName;
    private String itemOrderNumber;
    private String commissionAmount;
    private String recursiveDate;
    private String couponCode;
    private String discount;
    private String dueCharges;
    private String invoiceNotes;
    private String invoiceDescription;
    /**
     * paymentStatus and payStatus are independent fields, and nothing in this class keeps the two
     * consistent.
     */
    private String paymentStatus;
    private String igst;
    private String payStatus;
    private String downloadUrl;
    /**
     * May be null rather than empty when no products were supplied, so check it before iterating.
     */
    private List<ProductListInvoice> prodLists;

    public String getId() {
        return id;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmailId() {
        return customerEmailId;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public String getToken() {
        return token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemOrderNumber() {
        return itemOrderNumber;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public String getRecursiveDate() {
        return recursiveDate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDueCharges() {
        return dueCharges;
    }

    public String getInvoiceNotes() {
        return invoiceNotes;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getIgst() {
        return igst;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<ProductListInvoice> getProdLists() {
        return prodLists;
    }
}
