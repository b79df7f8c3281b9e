package wellefen.com.merchant.Models;

public class Category {
    private String id;
    private String catgeoryName;

    public String getId() {
        return id;
    }

    public String getCatgeoryName() {
        return catgeoryName;
    }
}
