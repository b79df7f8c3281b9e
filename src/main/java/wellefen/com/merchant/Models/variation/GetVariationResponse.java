/*
 * A read-only reply with a status, a message and a list of ProductVariationsListItem entries.
 */
package wellefen.com.merchant.Models.variation;

import java.util.List;

public class GetVariationResponse {
    private int status;
    private String message;
    private List<ProductVariationsListItem> productVariationsList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the list was never assigned.
     */
    public List<ProductVariationsListItem> getProductVariationsList() {
        return productVariationsList;
    }
}
