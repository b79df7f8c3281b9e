package wellefen.com.merchant.Models.PayOutReport;

/**
 * Gathers mId, dateRange, searchData, selectData and signature through setters, with no getters.
 */
public class PayOutReportRequest {
    private String mId;
    private String dateRange;
    private String searchData;
    private String selectData;
    private String signature;

    /**
     * The setter is setMId with a capital M, unlike setmId in OrderHistoryRequest; calls must use
     * this exact spelling.
     */
    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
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
