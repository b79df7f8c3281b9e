/*
 * Carries one invoice's data as 38 fields set once by the constructor, all Strings except the
 * boolean paid. Callers read them through getters. paymentMode is the only field that also has a
 * setter, so it is the only value here that can change after construction. Amounts, dates and
 * flags stay as the strings they were given, and no conversion or check happens in this class.
 */
package wellefen.com.merchant.Models;

public class InvoiceListPojo {
    private String id;
    private String mid;
    private String invoiceNo;
    private String paymentMode;
    private String username;
    private String merchantOrderNumber;
    /**
     * amount and the other money fields, such as commissionAmount, discount, dueCharges and
     * totalAmount, are Strings. Any sum or comparison has to parse them first, and an empty or
     * non-numeric value fails at that point, not here.
     */
    private String amount;
    private String currency;
    private String customerName;
    private String customerEmailId;
    private String customerMobileNo;
    private String token;
    private String expireTime;
    private String productType;
    private String createdDate;
    /**
     * paid is a boolean set separately from the payStatus and paymentStatus strings. Nothing in
     * this class keeps the three in agreement, so each reader sees exactly what the constructor
     * received.
     */
    private boolean paid;
    private String payStatus;
    private String txnId;
    private String isSMS;
    private String isEMail;
    private String itemName;
    private String itemOrderNumber;
    private String commissionAmount;
    private String itemGst;
    private String totalAmount;
    private String commissionType;
    private String itemSerialNo;
    private String invoiceType;
    private String recursiveDate;
    private String couponCode;
    private String discount;
    private String dueCharges;
    private String customerGstNo;
    private String invoiceNotes;
    private String invoiceDescription;
    private String paymentStatus;
    private String igst;
    private String downloadUrl;

    /**
     * The 38 arguments are positional and almost all are Strings. Their order must match the
     * parameter list exactly, because two swapped neighbours compile without error and only put
     * values into the wrong fields.
     */
    public InvoiceListPojo(String id, String mid, String invoiceNo, String paymentMode, String username, String merchantOrderNumber, String amount, String currency, String customerName, String customerEmailId, String customerMobileNo, String token, String expireTime, String productType, String createdDate, boolean paid, String payStatus, String txnId, String isSMS, String isEMail, String itemName, String itemOrderNumber, String commissionAmount, String itemGst, String totalAmount, String commissionType, String itemSerialNo, String invoiceType, String recursiveDate, String couponCode, String discount, String dueCharges, String customerGstNo, String invoiceNotes, String invoiceDescription, String paymentStatus, String igst, String downloadUrl) {
        this.id = id;
        this.mid = mid;
        this.invoiceNo = invoiceNo;
        this.paymentMode = paymentMode;
        this.username = username;
        this.merchantOrderNumber = merchantOrderNumber;
        this.amount = amount;
        this.currency = currency;
        this.customerName = customerName;
        this.customerEmailId = customerEmailId;
        this.customerMobileNo = customerMobileNo;
        this.token = token;
        this.expireTime = expireTime;
        this.productType = productType;
        this.createdDate = createdDate;
        this.paid = paid;
        this.payStatus = payStatus;
        this.txnId = txnId;
        this.isSMS = isSMS;
        this.isEMail = isEMail;
        this.itemName = itemName;
        this.itemOrderNumber = itemOrderNumber;
        this.commissionAmount = commissionAmount;
        this.itemGst = itemGst;
        this.totalAmount = totalAmount;
        this.commissionType = commissionType;
        this.itemSerialNo = itemSerialNo;
        this.invoiceType = invoiceType;
        this.recursiveDate = recursiveDate;
        this.couponCode = couponCode;
        this.discount = discount;
        this.dueCharges = dueCharges;
        this.customerGstNo = customerGstNo;
        this.invoiceNotes = invoiceNotes;
        this.invoiceDescription = invoiceDescription;
        this.paymentStatus = paymentStatus;
        this.igst = igst;
        this.downloadUrl = downloadUrl;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getToken() {
        return token;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Only paymentMode can be replaced after construction. Every other field keeps its constructor
     * value for the life of the object.
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * Returns the stored text unchanged, with no parsing or formatting. A caller that needs a
     * number must convert it and handle empty input.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
