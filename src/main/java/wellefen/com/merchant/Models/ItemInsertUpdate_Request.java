/*
 * Request holder for mid, signature and a list of ItemList_Request entries; it keeps the caller's
 * list reference, not a copy.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class ItemInsertUpdate_Request {
    private String mid;
    private String signature;
    private List<ItemList_Request> itemList;

    public ItemInsertUpdate_Request(String mid, String signature, List<ItemList_Request> itemList) {
        this.mid = mid;
        this.signature = signature;
        this.itemList = itemList;
    }
}
