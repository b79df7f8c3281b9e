/*
 * Request holder for mid, username, an int page number and signature; id is not a constructor
 * argument, so it stays null unless setId is called.
 */
package wellefen.com.merchant.Models;

public class InvoiceListRequest {
    private String mid;
    private String username;
    private int pageNo;
    private String signature;
    private String id;

    public InvoiceListRequest(String mid, String username, int pageNo, String signature) {
        this.mid = mid;
        this.username = username;
        this.pageNo = pageNo;
        this.signature = signature;
    }

    public void setId(String id) {
        this.id = id;
    }
}
