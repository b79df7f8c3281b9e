/*
 * Response with a status, a message and the stored list of CityListItem entries, which may be
 * null.
 */
package wellefen.com.merchant.Models.city_state;

import java.util.List;

public class CityResponse {
    private int status;
    private String message;
    private List<CityListItem> cityList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CityListItem> getCityList() {
        return cityList;
    }
}
