/*
 * Request to create a subscription package, filled one field at a time by setters and never read
 * back within this class. Its fields mirror the package fields of SubscriptionListAdapterModel,
 * using expireTime where that class has expired and adding mid, isDefault and signature, but it
 * has no id, createdBy or modifiedBy.
 */
package wellefen.com.merchant.Models;

public class SubsriptionGenrationPost {
    private String mid;
    private String subscriptionpackName;
    /**
     * Amount, validity and discount are Strings, and this class does not check that they hold
     * numbers.
     */
    private String subscriptionpackageAmount;
    private String subscriptionpackageValidity;
    private String discount;
    private String discountBeforeValidity;
    private String expireTime;
    private String icon;
    /**
     * isDefault is a String rather than a boolean, so the caller chooses its text.
     */
    private String isDefault;
    private String colorCode;
    private String detail1;
    private String detail2;
    private String detail3;
    private String detail4;
    private String detail5;
    /**
     * Any setter left uncalled leaves its field null.
     */
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSubscriptionpackName(String subscriptionpackName) {
        this.subscriptionpackName = subscriptionpackName;
    }

    public void setSubscriptionpackageAmount(String subscriptionpackageAmount) {
        this.subscriptionpackageAmount = subscriptionpackageAmount;
    }

    public void setSubscriptionpackageValidity(String subscriptionpackageValidity) {
        this.subscriptionpackageValidity = subscriptionpackageValidity;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountBeforeValidity(String discountBeforeValidity) {
        this.discountBeforeValidity = discountBeforeValidity;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public void setDetail3(String detail3) {
        this.detail3 = detail3;
    }

    public void setDetail4(String detail4) {
        this.detail4 = detail4;
    }

    public void setDetail5(String detail5) {
        this.detail5 = detail5;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
