/*
 * A read-only store category entry with an int id, a web URL, a type and a name.
 */
package wellefen.com.merchant.Models.store_category;

public class StoreCatListItem {
    /**
     * The id is 0 when it was never assigned.
     */
    private int id;
    private String webURL;
    private String type;
    private String name;

    public int getId() {
        return id;
    }

    public String getWebURL() {
        return webURL;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
