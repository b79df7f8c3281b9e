/*
 * Score response holding a status, a message and two lists, one of MerchantCashBackItem rows and
 * one of UserListItem rows; both getters return the stored lists as they are.
 */
package wellefen.com.merchant.Models.cashback_score;

import java.util.List;

public class CashBackResponse {
    private int status;
    private String message;
    private List<MerchantCashBackItem> merchantCashBack;
    private List<UserListItem> userList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MerchantCashBackItem> getMerchantCashBack() {
        return merchantCashBack;
    }

    public List<UserListItem> getUserList() {
        return userList;
    }
}
