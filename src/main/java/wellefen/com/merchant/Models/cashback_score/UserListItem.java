/*
 * Read-only ranking row like MerchantCashBackItem without the merchant name; primitives read 0 or
 * false when never set.
 */
package wellefen.com.merchant.Models.cashback_score;

public class UserListItem {
    private String vpa;
    private double totalAmt;
    private int txnCount;
    private int rank;
    private boolean flag;

    public String getVpa() {
        return vpa;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public int getTxnCount() {
        return txnCount;
    }

    public int getRank() {
        return rank;
    }

    public boolean isFlag() {
        return flag;
    }
}
