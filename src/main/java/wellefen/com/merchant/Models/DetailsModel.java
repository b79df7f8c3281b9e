/*
 * Read-only pair of txnCount and cashBackAmt, both Strings, set only through the constructor and
 * then read through the getters.
 */
package wellefen.com.merchant.Models;

public class DetailsModel {
    private String txnCount;
    private String cashBackAmt;

    public DetailsModel(String txnCount, String cashBackAmt) {
        this.txnCount = txnCount;
        this.cashBackAmt = cashBackAmt;
    }

    public String getTxnCount() {
        return txnCount;
    }

    public String getCashBackAmt() {
        return cashBackAmt;
    }
}
