package wellefen.com.merchant.Models;

public class InvoiceListRequest {
    private String mid;
    private String username;
    private int pageNo;
    private String signature;

    public InvoiceListRequest(String mid, String username, int pageNo, String signature) {
        this.mid = mid;
        this.username = username;
        this.pageNo = pageNo;
        this.signature = signature;
    }
}
