/*
 * Request holder for generating an invoice: amount, desc, customerMobile, yourCustomerId,
 * yourUserId, two booleans named notify and ext, validInMinutes and expiryInMinutes kept as
 * strings, a vpa and a signature. Every value is fixed by the constructor.
 */
package wellefen.com.merchant.Models;

public class Invoice_Generation_Request {
    private String signature;
    private String amount;
    private String desc;
    private String customerMobile;
    private String yourCustomerId;
    private String yourUserId;
    private boolean notify;
    private String validInMinutes;
    private boolean ext;
    private String expiryInMinutes;
    private String vpa;

    public Invoice_Generation_Request(String signature, String amount, String desc, String customerMobile, String yourCustomerId, String yourUserId, boolean notify, String validInMinutes, boolean ext, String expiryInMinutes, String vpaIdPAssword) {
        this.signature = signature;
        this.amount = amount;
        this.desc = desc;
        this.customerMobile = customerMobile;
        this.yourCustomerId = yourCustomerId;
        this.yourUserId = yourUserId;
        this.notify = notify;
        this.validInMinutes = validInMinutes;
        this.ext = ext;
        this.expiryInMinutes = expiryInMinutes;
        // The vpaIdPAssword argument is stored in the vpa field.
        this.vpa = vpaIdPAssword;
    }
}
