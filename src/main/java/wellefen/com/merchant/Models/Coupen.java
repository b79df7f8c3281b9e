/*
 * Read-only description of one coupon, listed in CouponListResponse: its code, what it is based on
 * and for, its type, a maximum value, a usability count, three values, two change-on-count fields,
 * minimum and maximum transaction amounts, a validity window and a creation date.
 */
package wellefen.com.merchant.Models;

public class Coupen {
    /**
     * Every field, including the amounts and dates, is a String, so any arithmetic or date
     * comparison must parse the value first, and that parsing fails on text that is not numeric.
     */
    private String coupenBasedOn;
    private String coupenCode;
    private String coupenFor;
    private String coupenMaxValue;
    private String coupenType;
    private String coupenUsablityCount;
    /**
     * coupenValue1 to coupenValue3 are three separate fields rather than an array, so each one is
     * read through its own getter.
     */
    private String coupenValue1;
    private String coupenValue2;
    private String coupenValue3;
    /**
     * Both getters keep the field spelling Chnage, and the second one differs only by its trailing
     * 1.
     */
    private String coupenValueChnageOnCount;
    private String coupenValueChnageOnCount1;
    private String maxTxnAmt;
    private String minTxnAmt;
    private String validFrom;
    private String validTo;
    private String createDate;

    public String getCoupenBasedOn() {
        return coupenBasedOn;
    }

    public String getCoupenCode() {
        return coupenCode;
    }

    public String getCoupenFor() {
        return coupenFor;
    }

    public String getCoupenMaxValue() {
        return coupenMaxValue;
    }

    public String getCoupenType() {
        return coupenType;
    }

    public String getCoupenUsablityCount() {
        return coupenUsablityCount;
    }

    public String getCoupenValue1() {
        return coupenValue1;
    }

    public String getCoupenValue2() {
        return coupenValue2;
    }

    public String getCoupenValue3() {
        return coupenValue3;
    }

    public String getCoupenValueChnageOnCount() {
        return coupenValueChnageOnCount;
    }

    public String getCoupenValueChnageOnCount1() {
        return coupenValueChnageOnCount1;
    }

    public String getMaxTxnAmt() {
        return maxTxnAmt;
    }

    public String getMinTxnAmt() {
        return minTxnAmt;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getCreateDate() {
        return createDate;
    }
}
