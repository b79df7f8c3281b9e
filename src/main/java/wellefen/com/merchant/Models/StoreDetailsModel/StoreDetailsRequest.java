/*
 * Request for a page of store details, filled by setters, where pageNo is a String and title is a
 * String array.
 */
package wellefen.com.merchant.Models.StoreDetailsModel;

public class StoreDetailsRequest {
    private String pageNo;
    private String mid;
    private String signature;
    private String[] title;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show here.
     */
    public void setTitle(String[] title) {
        this.title = title;
    }
}
