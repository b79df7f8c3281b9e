/*
 * Read-only vendor record: contact fields, tax and identity numbers, bank details, audit dates and
 * users, and a list of Item objects, each behind a getter. Every scalar field, id and dates
 * included, is a String, and nothing shown assigns any of them, so each reads null until filled
 * from outside.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class Vendor {
    private String id;
    private String name;
    private String email;
    private String mobileNo;
    private String firmName;
    private String gstNo;
    private String tinNo;
    private String address;
    private String city;
    private String state;
    private String country;
    private String pincode;
    private String bankName;
    private String branchName;
    private String accountName;
    private String accountNumber;
    private String ifscCode;
    private String pancardNo;
    private String aadharCardNo;
    /**
     * Dates are plain strings with no parsing here; comparing them as text orders them correctly
     * only if their format happens to sort that way.
     */
    private String createDate;
    private String modifyDate;
    private String createdBy;
    private String modifyBy;
    /**
     * getItems returns this field itself, not a copy, so changes made through the returned list
     * change this Vendor; the list may also be null.
     */
    private List<Item> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getTinNo() {
        return tinNo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getPancardNo() {
        return pancardNo;
    }

    public String getAadharCardNo() {
        return aadharCardNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public List<Item> getItems() {
        return items;
    }
}
