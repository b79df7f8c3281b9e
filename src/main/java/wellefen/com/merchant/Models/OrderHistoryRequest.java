package wellefen.com.merchant.Models;

/**
 * Collects mId, pageNo, daterange, searchData, selectData and signature through setters, with no
 * getters.
 */
public class OrderHistoryRequest {
    private String mId;
    /**
     * Here pageNo is a String, unlike the int pageNo in OrderListReq and ProductListRequest, so
     * callers pass text such as "1".
     */
    private String pageNo;
    private String daterange;
    private String searchData;
    private String selectData;
    private String signature;

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
