/*
 * Write-only request listing contact details for a QR card: name, home and work phone, title,
 * organisation, email, fax, address and url, along with mid and signature. It shares only mid,
 * signature, email and address with DigitalCardRequest.
 */
package wellefen.com.merchant.Models.DigitalCard;

public class GenerateQRCardRequest {
    private String mid;
    private String signature;
    private String name;
    /**
     * The home and work numbers are separate fields, so either one can be left null.
     */
    private String phoneNoHome;
    private String phoneNoWork;
    private String title;
    private String organzation;
    private String email;
    private String fax;
    private String address;
    private String url;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNoHome(String phoneNoHome) {
        this.phoneNoHome = phoneNoHome;
    }

    public void setPhoneNoWork(String phoneNoWork) {
        this.phoneNoWork = phoneNoWork;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter keeps the field's spelling, setOrganzation.
     */
    public void setOrganzation(String organzation) {
        this.organzation = organzation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
