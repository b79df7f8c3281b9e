/*
 * A read-only reply with a status, a message and a list of StoreQrListItem rows.
 */
package wellefen.com.merchant.Models.store_qr;

import java.util.List;

public class StoreQrListResponse {
    private int status;
    private String message;
    private List<StoreQrListItem> storeQrList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when no list was assigned.
     */
    public List<StoreQrListItem> getStoreQrList() {
        return storeQrList;
    }
}
