/*
 * Requests a page of a merchant's store QR list by page number, with a signature.
 */
package wellefen.com.merchant.Models.store_qr;

public class StoreQrListRequest {
    private String mid;
    /**
     * Defaults to 0 when never set. This class does not fix whether numbering starts at 0 or 1.
     */
    private int pageNo;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
