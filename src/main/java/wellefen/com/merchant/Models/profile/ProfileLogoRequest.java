/*
 * Gathers a merchant's profile update (logo data, logo file name, display name and address)
 * together with a signature, all set through setters.
 */
package wellefen.com.merchant.Models.profile;

public class ProfileLogoRequest {
    private String mid;
    private String merchantLogo;
    private String merchantLogoName;
    private String name;
    private String address;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * The logo is held as a String, so image data must already be in text form before this call.
     * Nothing here encodes or checks it.
     */
    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantLogoName(String merchantLogoName) {
        this.merchantLogoName = merchantLogoName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
