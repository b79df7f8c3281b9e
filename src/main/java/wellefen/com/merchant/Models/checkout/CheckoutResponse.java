/*
 * Read-only checkout breakdown: an int status, a message and the amount fields, all exposed
 * through getters.
 */
package wellefen.com.merchant.Models.checkout;

public class CheckoutResponse {
    private int status;
    private String message;
    /**
     * Every amount is a String; a caller who adds or compares them must parse each one, and
     * nothing here derives finalAmount from the others.
     */
    private String orderAmount;
    private String donationAmt;
    private String packingCharges;
    private String totalDiscount;
    private String tip;
    private String totalGST;
    private String finalAmount;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDonationAmt() {
        return donationAmt;
    }

    public String getPackingCharges() {
        return packingCharges;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getTip() {
        return tip;
    }

    public String getTotalGST() {
        return totalGST;
    }

    public String getFinalAmount() {
        return finalAmount;
    }
}
