/*
 * One settlement setting entry with a part, a title and a settlement time, all read-only Strings.
 */
package wellefen.com.merchant.Models.SettlementSettings;

public class SettlementSettingList {
    private String part;
    private String title;
    private String settlementTime;

    public String getPart() {
        return part;
    }

    public String getTitle() {
        return title;
    }

    public String getSettlementTime() {
        return settlementTime;
    }
}
