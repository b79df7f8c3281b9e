/*
 * Settlement summary reply with String status and message and the rows as SettlementSummaryList
 * items; the list is null until filled from outside.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class SummaryResponse {
    private String status;
    private String message;
    private List<SettlementSummaryList> settlementSummaryList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SettlementSummaryList> getSettlementSummaryList() {
        return settlementSummaryList;
    }
}
