/*
 * One subscription in a subscription report reply, read through getters only. It repeats the
 * package fields of SubscriptionListAdapterModel, with subscriptionId in place of id, and adds
 * mobileNumber, createdDate, activationDate and expiryDate. There are no setters, so every getter
 * returns null until the fields are filled from outside.
 */
package wellefen.com.merchant.Models.SubscriptionReport;

public class SubscriptionListVo {
    private String mobileNumber;
    private String subscriptionId;
    /**
     * Amount, validity and discount are Strings, so parse them before any arithmetic; a null or
     * non-numeric value makes parsing throw.
     */
    private String subscriptionpackageAmount;
    private String subscriptionpackName;
    private String subscriptionpackageValidity;
    private String discount;
    private String discountBeforeValidity;
    private String expired;
    private String icon;
    private String colorCode;
    private String detail1;
    private String detail2;
    private String detail3;
    private String detail4;
    private String detail5;
    private String createdBy;
    private String modifiedBy;
    /**
     * The three dates are plain Strings with no format set by this class, so compare them only
     * after parsing.
     */
    private String createdDate;
    private String activationDate;
    private String expiryDate;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionpackageAmount() {
        return subscriptionpackageAmount;
    }

    public String getSubscriptionpackName() {
        return subscriptionpackName;
    }

    public String getSubscriptionpackageValidity() {
        return subscriptionpackageValidity;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountBeforeValidity() {
        return discountBeforeValidity;
    }

    public String getExpired() {
        return expired;
    }

    public String getIcon() {
        return icon;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDetail1() {
        return detail1;
    }

    public String getDetail2() {
        return detail2;
    }

    public String getDetail3() {
        return detail3;
    }

    public String getDetail4() {
        return detail4;
    }

    public String getDetail5() {
        return detail5;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
