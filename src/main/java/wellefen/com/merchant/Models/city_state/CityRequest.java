/*
 * City request filled through setters; the username setter is named setusername, so callers must
 * use that exact name.
 */
package wellefen.com.merchant.Models.city_state;

public class CityRequest {
    private String username;
    private String state;
    private String country;
    private String mid;
    private String name;
    private String signature;

    public void setusername(String username) {
        this.username = username;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
