/*
 * Read-only holder of kotNo, kotDateTime and an ArrayList of ItemsItem entries; the list reads as
 * null if never set.
 */
package wellefen.com.merchant.Models;

import java.util.ArrayList;

public class KotListModel {
    private String kotNo;
    private String kotDateTime;
    private ArrayList<ItemsItem> items;

    public String getKotNo() {
        return kotNo;
    }

    public String getKotDateTime() {
        return kotDateTime;
    }

    public ArrayList<ItemsItem> getItems() {
        return items;
    }
}
