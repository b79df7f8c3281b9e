/*
 * Holds m_id, latitude, longitude and signature as strings, each set through its own setter; the
 * coordinates stay text, and the class offers no getters.
 */
package wellefen.com.merchant.Models;

public class LocationsRequest {
    private String m_id;
    private String latitude;
    private String longitude;
    private String signature;

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
