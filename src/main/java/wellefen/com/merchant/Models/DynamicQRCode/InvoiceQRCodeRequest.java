/*
 * Request holder filled one field at a time through setters for id, mid, type, signature and
 * userMobileNo. There are no getters and no constructor arguments, so each field the caller needs
 * must be set before the object is sent, and any field left unset stays null.
 */
package wellefen.com.merchant.Models.DynamicQRCode;

public class InvoiceQRCodeRequest {
    private String id;
    private String mid;
    private String type;
    private String signature;
    private String userMobileNo;

    public void setId(String id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }
}
