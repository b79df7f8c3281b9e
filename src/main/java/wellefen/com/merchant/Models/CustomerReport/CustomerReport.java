/*
 * Read-only report row for one customer: a name and a mobile number, followed by six counts
 * covering coupons used, bill payments, form payments, txnCount, subscription purchases and
 * invoice payments. The counts are Strings rather than numbers, so any total or numeric sort must
 * parse them first, and a value that is not numeric fails at that step.
 */
package wellefen.com.merchant.Models.CustomerReport;

public class CustomerReport {
    private String name;
    private String mobileNumber;
    private String couponUsedCount;
    private String billPaymentCount;
    private String formPaymentCount;
    private String txnCount;
    private String subscriptionPurchaseCount;
    private String invoicePaymentCount;

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCouponUsedCount() {
        return couponUsedCount;
    }

    public String getBillPaymentCount() {
        return billPaymentCount;
    }

    public String getFormPaymentCount() {
        return formPaymentCount;
    }

    public String getTxnCount() {
        return txnCount;
    }

    public String getSubscriptionPurchaseCount() {
        return subscriptionPurchaseCount;
    }

    public String getInvoicePaymentCount() {
        return invoicePaymentCount;
    }
}
