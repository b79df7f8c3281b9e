/*
 * Names one occasion by its name and numeric id, with an optional path.
 */
package wellefen.com.merchant.Models.occasion;

public class OccasionVoItem {
    private String name;
    private int id;
    private String path;

    /**
     * Leaves path unset, so items built with this constructor return null from getPath.
     */
    public OccasionVoItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
