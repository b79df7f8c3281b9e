/*
 * Coupon row that can be built from sixteen strings or rebuilt from a Parcel, so Android can pass
 * it between components. The positional constructor, the Parcel constructor and writeToParcel all
 * handle the same fields in the same order, and CREATOR lets the platform reach the Parcel
 * constructor. Getters read the fields back; two of them, getCreatedate and getDateTo, have names
 * that differ from their fields createDate and validTo.
 */
package wellefen.com.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class couponlistadaptermodel implements Parcelable {
    /**
     * All values, amounts, counts and dates alike, are stored as strings with no parsing or
     * validation.
     */
    private String coupenValueChnageOnCount;
    private String minTxnAmt;
    private String createDate;
    private String coupenCode;
    private String maxTxnAmt;
    private String coupenMaxValue;
    private String coupenFor;
    private String coupenUsablityCount;
    private String coupenValueChnageOnCount1;
    private String coupenType;
    private String coupenValue1;
    private String coupenBasedOn;
    private String coupenValue2;
    private String coupenValue3;
    private String validFrom;
    private String validTo;

    /**
     * Takes sixteen String parameters positionally. The compiler cannot catch two swapped
     * arguments, for example coupenValue1 and coupenValue2, so callers must follow this exact
     * order.
     */
    public couponlistadaptermodel(String coupenValueChnageOnCount, String minTxnAmt, String createDate, String coupenCode, String maxTxnAmt, String coupenMaxValue, String coupenFor, String coupenUsablityCount, String coupenValueChnageOnCount1, String coupenType, String coupenValue1, String coupenBasedOn, String coupenValue2, String coupenValue3, String validFrom, String validTo) {
        this.coupenValueChnageOnCount = coupenValueChnageOnCount;
        this.minTxnAmt = minTxnAmt;
        this.createDate = createDate;
        this.coupenCode = coupenCode;
        this.maxTxnAmt = maxTxnAmt;
        this.coupenMaxValue = coupenMaxValue;
        this.coupenFor = coupenFor;
        this.coupenUsablityCount = coupenUsablityCount;
        this.coupenValueChnageOnCount1 = coupenValueChnageOnCount1;
        this.coupenType = coupenType;
        this.coupenValue1 = coupenValue1;
        this.coupenBasedOn = coupenBasedOn;
        this.coupenValue2 = coupenValue2;
        this.coupenValue3 = coupenValue3;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public String getCoupenValueChnageOnCount() {
        return coupenValueChnageOnCount;
    }

    public String getMinTxnAmt() {
        return minTxnAmt;
    }

    public String getCreatedate() {
        return createDate;
    }

    public String getCoupenCode() {
        return coupenCode;
    }

    public String getMaxTxnAmt() {
        return maxTxnAmt;
    }

    public String getCoupenMaxValue() {
        return coupenMaxValue;
    }

    public String getCoupenFor() {
        return coupenFor;
    }

    public String getCoupenUsablityCount() {
        return coupenUsablityCount;
    }

    public String getCoupenValueChnageOnCount1() {
        return coupenValueChnageOnCount1;
    }

    public String getCoupenType() {
        return coupenType;
    }

    public String getCoupenValue1() {
        return coupenValue1;
    }

    public String getCoupenBasedOn() {
        return coupenBasedOn;
    }

    public String getCoupenValue2() {
        return coupenValue2;
    }

    public String getCoupenValue3() {
        return coupenValue3;
    }

    public String getValidFrom() {
        return validFrom;
    }

    /**
     * Reads validTo; no getter named getValidTo exists.
     */
    public String getDateTo() {
        return validTo;
    }
    /**
     * Reads the same sixteen fields in the order writeToParcel writes them. Parcel data is
     * positional, so changing the order on only one side shifts every later value into the wrong
     * field.
     */
    protected couponlistadaptermodel(Parcel in) {
        coupenValueChnageOnCount = in.readString();
        minTxnAmt = in.readString();
        createDate = in.readString();
        coupenCode = in.readString();
        maxTxnAmt = in.readString();
        coupenMaxValue = in.readString();
        coupenFor = in.readString();
        coupenUsablityCount = in.readString();
        coupenValueChnageOnCount1 = in.readString();
        coupenType = in.readString();
        coupenValue1 = in.readString();
        coupenBasedOn = in.readString();
        coupenValue2 = in.readString();
        coupenValue3 = in.readString();
        validFrom = in.readString();
        validTo = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate arrays of them;
     * it must keep the name CREATOR for the platform to find it.
     */
    public static final Creator<couponlistadaptermodel> CREATOR = new Creator<couponlistadaptermodel>() {
        @Override
        public couponlistadaptermodel createFromParcel(Parcel in) {
            return new couponlistadaptermodel(in);
        }

        @Override
        public couponlistadaptermodel[] newArray(int size) {
            return new couponlistadaptermodel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, which is also the positional
     * constructor's parameter order. The flags argument is unused, and null strings round-trip as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coupenValueChnageOnCount);
        dest.writeString(minTxnAmt);
        dest.writeString(createDate);
        dest.writeString(coupenCode);
        dest.writeString(maxTxnAmt);
        dest.writeString(coupenMaxValue);
        dest.writeString(coupenFor);
        dest.writeString(coupenUsablityCount);
        dest.writeString(coupenValueChnageOnCount1);
        dest.writeString(coupenType);
        dest.writeString(coupenValue1);
        dest.writeString(coupenBasedOn);
        dest.writeString(coupenValue2);
        dest.writeString(coupenValue3);
        dest.writeString(validFrom);
        dest.writeString(validTo);
    }
}
