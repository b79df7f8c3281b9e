/*
 * Write-only request for updating bank details. It has all ten fields of BankDetailsList and adds
 * a signature, the name and path of a cancelled cheque, and a pennyStatus; unlike most requests
 * here, it has no mid. A caller calls only the setters it needs, and any field it skips stays
 * null.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class BankUpdateRequest {
    private String signature;
    private String vpa;
    private String bankName;
    private String branchName;
    private String accountName;
    private String accountNumber;
    private String merchantName;
    private String mobileNumber;
    private String ifscCode;
    /**
     * The cheque is described by two separate Strings, a name and a path; this object holds no
     * file content.
     */
    private String cancelledChequeName;
    private String cancelledChequePath;
    private String address;
    private String email;
    /**
     * pennyStatus is a free-form String; nothing in this class links it to PennyResponse, whose
     * status is an int.
     */
    private String pennyStatus;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setCancelledChequeName(String cancelledChequeName) {
        this.cancelledChequeName = cancelledChequeName;
    }

    public void setCancelledChequePath(String cancelledChequePath) {
        this.cancelledChequePath = cancelledChequePath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPennyStatus(String pennyStatus) {
        this.pennyStatus = pennyStatus;
    }
}
