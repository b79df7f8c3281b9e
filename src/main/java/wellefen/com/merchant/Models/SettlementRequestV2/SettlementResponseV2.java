/*
 * Reply to a V2 settlement query, holding an int status, a message and the settlement rows as a
 * list of DataItem.
 */
package wellefen.com.merchant.Models.SettlementRequestV2;

import java.util.List;

public class SettlementResponseV2 {
    private int status;
    private String message;
    private List<DataItem> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataItem> getData() {
        return data;
    }
}
