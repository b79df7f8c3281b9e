/*
 * Holds one vendor record as plain strings plus a list of item names, filled once through the
 * constructor and read back through getters. Vendor_List_Detail_Fragment puts the whole object
 * into a Bundle with putSerializable. After the screen is recreated it reads the object back,
 * shows the fields as labelled lines and copies them into the edit form's arguments.
 */
package wellefen.com.merchant.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because the detail screen stores the object in its arguments. Every field must
 * therefore serialize. The String fields do, but the list held in itemName only does if its
 * concrete type is serializable, so a caller must pass such a list.
 */
public class GetVendorList_View implements Serializable {
    private String id;
    private String name;
    private String mobileNo;
    private String email;
    private String firmName;
    private String gstNo;
    private String tinNo;
    /**
     * The detail screen shows this list joined with ", " and hands the edit form the same names
     * joined with "," and no space. A null list becomes an empty string in both places.
     */
    private List<String> itemName;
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
     * The detail screen shows this value on its "since" line, as given, with no date parsing.
     */
    private String createDate;
    private String modifyDate;
    private String createdBy;
    private String modifyBy;

    /**
     * Arguments are positional and nearly all are Strings, so swapping two neighbours still
     * compiles and only shows up as wrong text on screen. The list is stored as the same reference
     * the caller passed, so later changes to that list show through this object.
     */
    public GetVendorList_View(String id, String name, String mobileNo, String email, String firmName, String gstNo, String tinNo, List<String> itemName, String address, String city, String state, String country, String pincode, String bankName, String branchName, String accountName, String accountNumber, String ifscCode, String pancardNo, String aadharCardNo, String createDate, String modifyDate, String createdBy, String modifyBy) {
        this.id = id;
        this.name = name;
        this.mobileNo = mobileNo;
        this.email = email;
        this.firmName = firmName;
        this.gstNo = gstNo;
        this.tinNo = tinNo;
        this.itemName = itemName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pincode = pincode;
        this.bankName = bankName;
        this.branchName = branchName;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.pancardNo = pancardNo;
        this.aadharCardNo = aadharCardNo;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.createdBy = createdBy;
        this.modifyBy = modifyBy;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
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

    /**
     * Returns the stored list itself, so a caller that changes it also changes what this object
     * holds.
     */
    public List<String> getItemName() {
        return itemName;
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
}
