/*
 * Holds one attribute name, read through its only getter.
 */
package wellefen.com.merchant.Models.attribute;

public class ProductAttributesListItem {
    private String attributeName;

    public String getAttributeName() {
        return attributeName;
    }
}
