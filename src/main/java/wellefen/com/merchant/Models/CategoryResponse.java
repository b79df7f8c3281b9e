/*
 * Read-only integer status and message with parentCategoryList, a List of Category entries; the
 * getter returns the stored list itself.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class CategoryResponse {
    private int status;
    private String message;
    private List<Category> parentCategoryList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getParentCategoryList() {
        return parentCategoryList;
    }
}
