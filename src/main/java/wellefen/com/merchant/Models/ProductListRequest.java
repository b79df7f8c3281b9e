package wellefen.com.merchant.Models;

/**
 * Gathers mid, an int pageNo, categoryId and signature through setters. An unset pageNo stays 0
 * and an unset categoryId stays null.
 */
public class ProductListRequest {
    private String mid;
    private int pageNo;
    private String categoryId;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
