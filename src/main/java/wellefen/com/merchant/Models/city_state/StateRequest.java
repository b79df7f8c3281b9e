/*
 * Request for states, filled by a five-argument constructor and adjustable afterwards through
 * setters.
 */
package wellefen.com.merchant.Models.city_state;

public class StateRequest {
    private String signature;
    private String countryCode;
    private String mid;
    private String name;
    private String stateCode;
    private String username;

    /**
     * Sets signature, countryCode, name, stateCode and username in that parameter order but not
     * mid, which stays null until setMid is called. All five are Strings, so swapped arguments
     * compile without error.
     */
    public StateRequest(String signature, String countryCode, String name, String stateCode, String username) {
        this.signature = signature;
        this.countryCode = countryCode;
        this.name = name;
        this.stateCode = stateCode;
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setusername(String username) {
        this.username = username;
    }
}
