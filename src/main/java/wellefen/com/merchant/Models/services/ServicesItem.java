/*
 * A read-only service entry with a title, an image URL and a method string, none of which are
 * checked.
 */
package wellefen.com.merchant.Models.services;

public class ServicesItem {
    private String title;
    private String imageURL;
    private String method;

    public String getTitle() {
        return title;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMethod() {
        return method;
    }
}
