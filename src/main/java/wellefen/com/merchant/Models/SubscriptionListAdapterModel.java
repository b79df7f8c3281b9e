/*
 * Mutable model of one subscription package that Android can pass between components as a
 * Parcelable: writeToParcel flattens its sixteen String fields, and the Parcel constructor,
 * reached through CREATOR, rebuilds them. Both sides must handle the same fields in the same
 * order, because a Parcel stores no field names and any mismatch shifts every later value into the
 * wrong field. The public no-arg constructor and the setters let code build an instance by hand
 * before parceling it.
 */
package wellefen.com.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subscription package; SubscriptionDetailFragment reads it as the Parcelable "data" argument.
 */
public class SubscriptionListAdapterModel implements Parcelable {
    /**
     * Every field is a String, so amounts, validity and discount stay as text; each field is
     * written and read exactly once, in declaration order.
     */
    private String id;
    private String subscriptionpackName;
    private String subscriptionpackageAmount;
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
     * The no-arg constructor leaves every field null until its setter is called.
     */
    public SubscriptionListAdapterModel() {
    }

    /**
     * Reads the sixteen Strings in the same order writeToParcel wrote them, and a null written by
     * writeString comes back as null.
     */
    protected SubscriptionListAdapterModel(Parcel in) {
        id = in.readString();
        subscriptionpackName = in.readString();
        subscriptionpackageAmount = in.readString();
        subscriptionpackageValidity = in.readString();
        discount = in.readString();
        discountBeforeValidity = in.readString();
        expired = in.readString();
        icon = in.readString();
        colorCode = in.readString();
        detail1 = in.readString();
        detail2 = in.readString();
        detail3 = in.readString();
        detail4 = in.readString();
        detail5 = in.readString();
        createdBy = in.readString();
        modifiedBy = in.readString();
    }

    /**
     * The required public static CREATOR field, which Android looks up by this exact name to
     * unparcel the class; unparceling fails without it.
     */
    public static final Creator<SubscriptionListAdapterModel> CREATOR = new Creator<SubscriptionListAdapterModel>() {
        @Override
        public SubscriptionListAdapterModel createFromParcel(Parcel in) {
            return new SubscriptionListAdapterModel(in);
        }

        // Allocates an array of the given size for unparceling arrays, with every slot starting as
        // null.
        @Override
        public SubscriptionListAdapterModel[] newArray(int size) {
            return new SubscriptionListAdapterModel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so a new field must sit at the
     * same position on both sides; for example, a seventeenth string written last must also be
     * read last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subscriptionpackName);
        dest.writeString(subscriptionpackageAmount);
        dest.writeString(subscriptionpackageValidity);
        dest.writeString(discount);
        dest.writeString(discountBeforeValidity);
        dest.writeString(expired);
        dest.writeString(icon);
        dest.writeString(colorCode);
        dest.writeString(detail1);
        dest.writeString(detail2);
        dest.writeString(detail3);
        dest.writeString(detail4);
        dest.writeString(detail5);
        dest.writeString(createdBy);
        dest.writeString(modifiedBy);
    }

    /**
     * The getters and setters below are plain, and changing a value after writeToParcel does not
     * alter the Parcel already written.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscriptionpackName() {
        return subscriptionpackName;
    }

    public void setSubscriptionpackName(String subscriptionpackName) {
        this.subscriptionpackName = subscriptionpackName;
    }

    public String getSubscriptionpackageAmount() {
        return subscriptionpackageAmount;
    }

    public void setSubscriptionpackageAmount(String subscriptionpackageAmount) {
        this.subscriptionpackageAmount = subscriptionpackageAmount;
    }

    public String getSubscriptionpackageValidity() {
        return subscriptionpackageValidity;
    }

    public void setSubscriptionpackageValidity(String subscriptionpackageValidity) {
        this.subscriptionpackageValidity = subscriptionpackageValidity;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountBeforeValidity() {
        return discountBeforeValidity;
    }

    public void setDiscountBeforeValidity(String discountBeforeValidity) {
        this.discountBeforeValidity = discountBeforeValidity;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getDetail1() {
        return detail1;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    public String getDetail2() {
        return detail2;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public String getDetail3() {
        return detail3;
    }

    public void setDetail3(String detail3) {
        this.detail3 = detail3;
    }

    public String getDetail4() {
        return detail4;
    }

    public void setDetail4(String detail4) {
        this.detail4 = detail4;
    }

    public String getDetail5() {
        return detail5;
    }

    public void setDetail5(String detail5) {
        this.detail5 = detail5;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }
}
