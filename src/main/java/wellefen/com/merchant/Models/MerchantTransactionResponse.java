package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Returns a query result whose status, totalAmt and txnCount are all Strings, so any numeric use
 * needs parsing first. The txnList field holds TxnList entries, and each getter returns its field
 * as stored, possibly null.
 */
public class MerchantTransactionResponse {
    private String status;
    private String message;
    private String totalAmt;
    private String txnCount;
    private List<TxnList> txnList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTxnCount() {
        return txnCount;
    }

    public List<TxnList> getTxnList() {
        return txnList;
    }
}
