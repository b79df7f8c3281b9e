/*
 * Reply listing items as SyncItemListView entries, with String status and message; all fields stay
 * null until filled from outside.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class SyncItemListResponse {
    private String status;
    private String message;
    private List<SyncItemListView> itemList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SyncItemListView> getItemList() {
        return itemList;
    }
}
