/*
 * Checkout request whose merchant id, location, tip, id, username and signature are each a String
 * set through its own setter.
 */
package wellefen.com.merchant.Models.checkout;

public class CheckoutRequest {
    private String mid;
    /**
     * Coordinates and tip are strings, so whatever text the caller passes is stored unchanged,
     * with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private String tip;
    private String id;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
