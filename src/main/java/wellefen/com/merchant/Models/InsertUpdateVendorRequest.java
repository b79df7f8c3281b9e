/*
 * Request holder for a vendor record: contact, firm, bank, tax, address and identity-document
 * strings, plus assignItems, otpCode, mId and signature. All twenty-two fields are set once by the
 * constructor, and there are no setters or getters, so changing any value means building a new
 * request.
 */
package wellefen.com.merchant.Models;

public class InsertUpdateVendorRequest {
    private String accountName;
    private String accountNumber;
    private String assignItems;
    private String bankName;
    private String email;
    private String firmName;
    private String ifscCode;
    private String mId;
    private String mobileNo;
    private String name;
    private String otpCode;
    private String gstNo;
    private String tinNo;
    private String address;
    private String city;
    private String state;
    private String country;
    private String pincode;
    private String branchName;
    private String pancardNo;
    private String aadharCardNo;
    private String signature;

    /**
     * Every argument is a String in a fixed order, so the compiler cannot catch swapped neighbours
     * such as gstNo and tinNo; assignItems is also a single string, not a list.
     */
    public InsertUpdateVendorRequest(String accountName, String accountNumber, String assignItems, String bankName, String email, String firmName, String ifscCode, String mId, String mobileNo, String name, String otpCode, String gstNo, String tinNo, String address, String city, String state, String country, String pincode, String branchName, String pancardNo, String aadharCardNo, String signature) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.assignItems = assignItems;
        this.bankName = bankName;
        this.email = email;
        this.firmName = firmName;
        this.ifscCode = ifscCode;
        this.mId = mId;
        this.mobileNo = mobileNo;
        this.name = name;
        this.otpCode = otpCode;
        this.gstNo = gstNo;
        this.tinNo = tinNo;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pincode = pincode;
        this.branchName = branchName;
        this.pancardNo = pancardNo;
        this.aadharCardNo = aadharCardNo;
        this.signature = signature;
    }
}
