/*
 * Read-only holder of a single grade name string, null if never set.
 */
package wellefen.com.merchant.Models;

public class GradeListEmployee {
    private String gradeName;

    public String getGradeName() {
        return gradeName;
    }
}
