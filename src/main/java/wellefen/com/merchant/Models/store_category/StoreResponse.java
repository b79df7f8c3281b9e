/*
 * A read-only reply with a status, a message and a list of StoreCatListItem entries.
 */
package wellefen.com.merchant.Models.store_category;

import java.util.List;

public class StoreResponse {
    private int status;
    private String message;
    private List<StoreCatListItem> storeCatList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when no list was assigned.
     */
    public List<StoreCatListItem> getStoreCatList() {
        return storeCatList;
    }
}
