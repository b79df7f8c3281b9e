/*
 * Collects the details for registering a merchant under a sales officer id, including the merchant
 * type, contact number, address, state, city, pincode and signature. Values are set through
 * setters only, and the class never reads them back.
 */
package wellefen.com.merchant.Models.merchantReport;

public class AddMerchantRequest {
    private String soId;
    private String mid;
    private String merchantType;
    private String merchantName;
    private String mobileNumber;
    private String address;
    private String state;
    private String city;
    private String pincode;
    private String signature;

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The pincode is a String, so leading zeros survive. No length or format check happens here.
     */
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
