/*
 * A read-only product variation with a name, regular price, sale price and stock status, all kept
 * as strings.
 */
package wellefen.com.merchant.Models.variation;

public class ProductVariationsListItem {
    private String name;
    /**
     * Prices are strings, so comparing or adding them needs parsing first.
     */
    private String regularPrice;
    private String salePrice;
    private String stockStatus;

    public String getName() {
        return name;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getStockStatus() {
        return stockStatus;
    }
}
