/*
 * Response with a status, a message and the stored list of StateListItem entries, which may be
 * null.
 */
package wellefen.com.merchant.Models.city_state;

import java.util.List;

public class StateResponse {
    private int status;
    private String message;
    private List<StateListItem> stateList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<StateListItem> getStateList() {
        return stateList;
    }
}
