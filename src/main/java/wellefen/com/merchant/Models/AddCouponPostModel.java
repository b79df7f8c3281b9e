package wellefen.com.merchant.Models;

public class AddCouponPostModel {
    private String coupenValueChnageOnCount;
    private String minTxnAmt;
    private String daterange;
    private String coupenCode;
    private String maxTxnAmt;
    private String signature;
    private String coupenMaxValue;
    private String mid;
    private String coupenFor;
    private String coupenUsablityCount;
    private String coupenValueChnageOnCount1;
    private String coupenType;
    private String coupenValue1;
    private String coupenBasedOn;
    private String coupenValue2;
    private String coupenValue3;

    public AddCouponPostModel(String coupenValueChnageOnCount, String minTxnAmt, String daterange, String coupenCode, String maxTxnAmt, String signature, String coupenMaxValue, String mid, String coupenFor, String coupenUsablityCount, String coupenValueChnageOnCount1, String coupenType, String coupenValue1, String coupenBasedOn, String coupenValue2, String coupenValue3) {
        this.coupenValueChnageOnCount = coupenValueChnageOnCount;
        this.minTxnAmt = minTxnAmt;
        this.daterange = daterange;
        this.coupenCode = coupenCode;
        this.maxTxnAmt = maxTxnAmt;
        this.signature = signature;
        this.coupenMaxValue = coupenMaxValue;
        this.mid = mid;
        this.coupenFor = coupenFor;
        this.coupenUsablityCount = coupenUsablityCount;
        this.coupenValueChnageOnCount1 = coupenValueChnageOnCount1;
        this.coupenType = coupenType;
        this.coupenValue1 = coupenValue1;
        this.coupenBasedOn = coupenBasedOn;
        this.coupenValue2 = coupenValue2;
        this.coupenValue3 = coupenValue3;
    }
}
