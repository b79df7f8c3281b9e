/*
 * Response with an int status, a message and a list of ProductAttributesListItem entries; the
 * getter returns the stored list, which may be null.
 */
package wellefen.com.merchant.Models.attribute;

import java.util.List;

public class GetAttributeResponse {
    private int status;
    private String message;
    private List<ProductAttributesListItem> productAttributesList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductAttributesListItem> getProductAttributesList() {
        return productAttributesList;
    }
}
