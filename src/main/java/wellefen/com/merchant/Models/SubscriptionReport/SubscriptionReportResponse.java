/*
 * Reply to a subscription report, holding an int status, a message and the report rows as
 * SubscriptionListVo items, which are null until filled from outside.
 */
package wellefen.com.merchant.Models.SubscriptionReport;

import java.util.List;

public class SubscriptionReportResponse {
    private int status;
    private String message;
    private List<SubscriptionListVo> subscriptionListVo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SubscriptionListVo> getSubscriptionListVo() {
        return subscriptionListVo;
    }
}
