package wellefen.com.merchant.Models;

public class couponlistadaptermodel {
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

    public String getDateTo() {
        return validTo;
    }
}
