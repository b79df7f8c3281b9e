/*
 * Read-only category entry with an id, a name and an image, all Strings; the getter name follows
 * the field's spelling, getCatgeoryName.
 */
package wellefen.com.merchant.Models;

public class Category {
    private String id;
    private String catgeoryName;
    private String image;

    public String getId() {
        return id;
    }

    public String getCatgeoryName() {
        return catgeoryName;
    }

    public String getImage() {
        return image;
    }
}
