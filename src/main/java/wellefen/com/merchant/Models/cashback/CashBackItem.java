package wellefen.com.merchant.Models.cashback;

import java.util.List;

import wellefen.com.merchant.Models.DetailsModel;

/**
 * One cashback offer: its id, the count of transactions and the total it asks for, and its reward
 * slabs.
 */
public class CashBackItem {
    private int offerId;
    private int minTxnCount;
    /**
     * An int, so a fractional minimum cannot be held; when unfilled it reads 0.
     */
    private int minTotalAmt;
    /**
     * Null unless filled.
     */
    private List<DetailsModel> slabs;

    public int getOfferId() {
        return offerId;
    }

    public int getMinTxnCount() {
        return minTxnCount;
    }

    public int getMinTotalAmt() {
        return minTotalAmt;
    }

    public List<DetailsModel> getSlabs() {
        return slabs;
    }
}
