/*
 * Transaction record that Android can pass between components as a Parcelable, with sixteen string
 * fields readable only through getters. The Parcel constructor and writeToParcel move the fields
 * in one fixed order, and CREATOR is what the platform uses to rebuild instances. No other
 * constructor or setter is shown, so fields are filled either by unparcelling or by code that
 * writes them directly.
 */
package wellefen.com.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class TxnList implements Parcelable {
    private String transactionId;
    private String merchantOrderNo;
    private String createdDate;
    private String paymentType;
    private String surcharge;
    private String status;
    /**
     * Amounts are kept as strings, so any arithmetic on them needs the caller to parse them first.
     */
    private String txnAmount;
    private String remark;
    private String settlementAtomTxnId;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf5;
    private String udf7;
    private String udf8;
    private String udf50;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values are positional,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * value into the wrong field.
     */
    protected TxnList(Parcel in) {
        transactionId = in.readString();
        merchantOrderNo = in.readString();
        createdDate = in.readString();
        paymentType = in.readString();
        surcharge = in.readString();
        status = in.readString();
        txnAmount = in.readString();
        remark = in.readString();
        settlementAtomTxnId = in.readString();
        udf1 = in.readString();
        udf2 = in.readString();
        udf3 = in.readString();
        udf5 = in.readString();
        udf7 = in.readString();
        udf8 = in.readString();
        udf50 = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a TxnList from a Parcel and newArray to size
     * arrays of them; the static field must be named CREATOR for the platform to find it.
     */
    public static final Creator<TxnList> CREATOR = new Creator<TxnList>() {
        @Override
        public TxnList createFromParcel(Parcel in) {
            return new TxnList(in);
        }

        @Override
        public TxnList[] newArray(int size) {
            return new TxnList[size];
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
     * Writes the sixteen strings in the same order the Parcel constructor reads them; a null field
     * is written as null and read back as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(merchantOrderNo);
        dest.writeString(createdDate);
        dest.writeString(paymentType);
        dest.writeString(surcharge);
        dest.writeString(status);
        dest.writeString(txnAmount);
        dest.writeString(remark);
        dest.writeString(settlementAtomTxnId);
        dest.writeString(udf1);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf5);
        dest.writeString(udf7);
        dest.writeString(udf8);
        dest.writeString(udf50);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettlementAtomTxnId() {
        return settlementAtomTxnId;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUdf7() {
        return udf7;
    }

    public String getUdf8() {
        return udf8;
    }

    public String getUdf50() {
        return udf50;
    }
}
