/*
 * Request body for a page of sales bills; all four values are set by the constructor, and there
 * are no setters or getters.
 */
package wellefen.com.merchant.Models;

public class SalesBillRequest {
    private String mid;
    private int pageNo;
    private String currentUser;
    private String signature;

    public SalesBillRequest(String mid, int pageNo, String currentUser, String signature) {
        this.mid = mid;
        this.pageNo = pageNo;
        this.currentUser = currentUser;
        this.signature = signature;
    }
}
