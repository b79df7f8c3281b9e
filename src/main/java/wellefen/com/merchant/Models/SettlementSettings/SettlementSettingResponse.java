/*
 * Reply listing settlement settings, with an int status, a message and a list of
 * SettlementSettingList entries that is null until filled from outside.
 */
package wellefen.com.merchant.Models.SettlementSettings;

import java.util.List;

public class SettlementSettingResponse {
    private int status;
    private String message;
    private List<SettlementSettingList> settlementSettingLists;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SettlementSettingList> getSettlementSettingLists() {
        return settlementSettingLists;
    }
}
