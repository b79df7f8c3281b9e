/*
 * Read-only holder of a user name, date text, int count and double total; nothing in the class
 * assigns these fields, so any unset one reads as null or 0.
 */
package wellefen.com.merchant.Models.DonationTipReport;

public class ResponseListVoItem {
    private String userName;
    private String date;
    private int count;
    private double totalAmount;

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
