/*
 * Describes one ordered line: item text, an int quantity and status, total and addon amounts as
 * text, variation and product types, and order, payment, customer, contact and table details. It
 * implements Parcelable so it can travel between Android components: writeToParcel emits three
 * ints and eleven strings in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same sequence.
 */
package wellefen.com.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemsItem implements Parcelable {
    private int id;
    private String items;
    private int quantity;
    private String totalAmount;
    private String addonName;
    private String addonAmt;
    private String variationType;
    private String productType;
    private int status;
    private String orderDate;
    private String paymentMode;
    private String customerName;
    private String contactNo;
    private String tableNumber;

    /**
     * This is the only declared constructor, so Java supplies no no-argument one. Each read must
     * mirror the write order: if the quantity read were moved below totalAmount, readInt would
     * consume string data and shift every later field.
     */
    protected ItemsItem(Parcel in) {
        id = in.readInt();
        items = in.readString();
        quantity = in.readInt();
        totalAmount = in.readString();
        addonName = in.readString();
        addonAmt = in.readString();
        variationType = in.readString();
        productType = in.readString();
        status = in.readInt();
        orderDate = in.readString();
        paymentMode = in.readString();
        customerName = in.readString();
        contactNo = in.readString();
        tableNumber = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling; newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<ItemsItem> CREATOR = new Creator<ItemsItem>() {
        @Override
        public ItemsItem createFromParcel(Parcel in) {
            return new ItemsItem(in);
        }

        @Override
        public ItemsItem[] newArray(int size) {
            return new ItemsItem[size];
        }
    };

    /**
     * Zero signals that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the format the constructor relies on: int id, string items, int
        // quantity, five strings, int status, then five more strings. Parcel writes a null string
        // and reads it back as null.
        dest.writeInt(id);
        dest.writeString(items);
        dest.writeInt(quantity);
        dest.writeString(totalAmount);
        dest.writeString(addonName);
        dest.writeString(addonAmt);
        dest.writeString(variationType);
        dest.writeString(productType);
        dest.writeInt(status);
        dest.writeString(orderDate);
        dest.writeString(paymentMode);
        dest.writeString(customerName);
        dest.writeString(contactNo);
        dest.writeString(tableNumber);
    }

    public int getId() {
        return id;
    }

    public String getItems() {
        return items;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAddonName() {
        return addonName;
    }

    public String getAddonAmt() {
        return addonAmt;
    }

    public String getVariationType() {
        return variationType;
    }

    public String getProductType() {
        return productType;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderDate() {
        return orderDate;
    }

    /**
     * Only orderDate, paymentMode, customerName, contactNo and tableNumber have setters; the
     * earlier fields stay as they were read.
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }
}
