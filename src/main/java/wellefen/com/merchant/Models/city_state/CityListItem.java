/*
 * One city entry with an int id and a name, both read-only.
 */
package wellefen.com.merchant.Models.city_state;

public class CityListItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
