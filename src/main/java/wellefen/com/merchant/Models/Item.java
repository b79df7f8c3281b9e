/*
 * Read-only holder of an id, an item name and a quantity, where the quantity is text rather than a
 * number.
 */
package wellefen.com.merchant.Models;

public class Item {
    private String id;
    private String itemName;
    private String quantity;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQuantity() {
        return quantity;
    }
}
