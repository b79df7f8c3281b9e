/*
 * Read-only holder of a name, an int quantity and a total kept as text.
 */
package wellefen.com.merchant.Models;

public class LineItemItem {
    private String name;
    private int quantity;
    private String total;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }
}
