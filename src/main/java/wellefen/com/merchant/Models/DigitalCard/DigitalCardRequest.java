/*
 * Write-only request describing a digital card: mid and signature, email, mobile number, address,
 * username, company name, designation and company address, three links, an image name and path,
 * and a vpa. All fifteen fields are Strings with only a setter, so any field left unset stays
 * null.
 */
package wellefen.com.merchant.Models.DigitalCard;

public class DigitalCardRequest {
    private String mid;
    private String signature;
    private String email;
    private String mobileNumber;
    /**
     * address and companyAddress are separate fields with separate setters, so setting one leaves
     * the other null.
     */
    private String address;
    private String username;
    private String companyName;
    private String designation;
    private String companyAddress;
    private String facebookLink;
    private String websiteLink;
    private String whatsappLink;
    /**
     * The image is referred to only by name and path; this object holds no image bytes.
     */
    private String imageName;
    private String imagePath;
    private String vpa;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public void setWhatsappLink(String whatsappLink) {
        this.whatsappLink = whatsappLink;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
