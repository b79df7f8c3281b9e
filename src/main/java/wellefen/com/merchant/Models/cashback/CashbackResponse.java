/*
 * Response with a status, a message and a list of CashBackItem offers, each carrying its own
 * slabs.
 */
package wellefen.com.merchant.Models.cashback;

import java.util.List;

public class CashbackResponse {
    private int status;
    private String message;
    private List<CashBackItem> cashBack;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CashBackItem> getCashBack() {
        return cashBack;
    }
}
