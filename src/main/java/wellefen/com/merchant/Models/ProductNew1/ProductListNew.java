package wellefen.com.merchant.Models.ProductNew1;

import java.util.List;

/**
 * Returns an int status, a message and a ProductListItem list; getProductList returns null while
 * that field is unset.
 */
public class ProductListNew {
    private int status;
    private String message;
    private List<ProductListItem> productList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductListItem> getProductList() {
        return productList;
    }
}
