package wellefen.com.merchant.Models.SubscriptionReport;

public class SubscriptionListVo {
    private String mobileNumber;
    private String subscriptionId;
    private String subscriptionpackageAmount;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionpackageAmount() {
        return subscriptionpackageAmount;
    }
}
