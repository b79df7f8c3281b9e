package wellefen.com.merchant.Models.occasion;

/**
 * One greeting template of an occasion: its name and the encrypted path of its image.
 */
public class OccasionTemplateVoListItem {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    /**
     * Returns the path as stored; nothing here decrypts it.
     */
    public String getPath() {
        return path;
    }
}
