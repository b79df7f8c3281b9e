/*
 * One state entry with an int id and a title, both read-only.
 */
package wellefen.com.merchant.Models.city_state;

public class StateListItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
