/*
 * Request for a customer search, filled by setters with mid, a page number, search text, an int
 * type and a signature.
 */
package wellefen.com.merchant.Models.SearchCustomerUdharaKhata;

public class SearchRequest {
    private String mid;
    /**
     * The page number is a String here, unlike the int pageNo in KhataSalesRequest.
     */
    private String pageNo;
    private String text;
    private int type;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
