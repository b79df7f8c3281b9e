package wellefen.com.merchant.Models;

/**
 * Gathers id, mid, mobileNo, an int pageNo and signature through setters, with no getters.
 */
public class OrderListReq {
    private String id;
    private String mid;
    private String mobileNo;
    /**
     * An unset pageNo stays 0, because int fields default to zero.
     */
    private int pageNo;
    private String signature;

    public void setId(String id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
