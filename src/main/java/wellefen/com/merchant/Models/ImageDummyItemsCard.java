/*
 * Holds a name and a boxed Integer image, both fixed by the constructor; image may be null.
 */
package wellefen.com.merchant.Models;

public class ImageDummyItemsCard {
    private String name;
    private Integer image;

    public ImageDummyItemsCard(String name, Integer image) {
        this.name = name;
        this.image = image;
    }
}
