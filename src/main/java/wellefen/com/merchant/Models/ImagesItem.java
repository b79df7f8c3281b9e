/*
 * Read-only holder of one src string, null if never set.
 */
package wellefen.com.merchant.Models;

public class ImagesItem {
    private String src;

    public String getSrc() {
        return src;
    }
}
