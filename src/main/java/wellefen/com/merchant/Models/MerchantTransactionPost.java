/*
 * Bundles the dates, filter, search, paging and identity strings of one transaction query into an
 * object that both constructors fill directly. The class has no setters and no getters. The two
 * constructors differ only in settlementPart, which the ten-argument form leaves null.
 */
package wellefen.com.merchant.Models;

public class MerchantTransactionPost {
    private String fromDate;
    private String selectData;
    private String signature;
    private String toDate;
    private String mid;
    private String searchData;
    private String type;
    private int page;
    private String vpaId;
    private String vpa;
    private String settlementPart;

    /**
     * Nine of the ten parameters are Strings, so swapping two of them compiles without error; page
     * is the only int.
     */
    public MerchantTransactionPost(String fromDate, String selectData, String signature, String toDate, String mid, String searchData, String type, int page, String vpaId, String vpa) {
        this.fromDate = fromDate;
        this.selectData = selectData;
        this.signature = signature;
        this.toDate = toDate;
        this.mid = mid;
        this.searchData = searchData;
        this.type = type;
        this.page = page;
        this.vpaId = vpaId;
        this.vpa = vpa;
    }

    /**
     * Makes the same assignments as the ten-argument constructor plus settlementPart; passing null
     * for it gives the same content as the shorter form.
     */
    public MerchantTransactionPost(String fromDate, String selectData, String signature, String toDate, String mid, String searchData, String type, int page, String vpaId, String vpa, String settlementPart) {
        this.fromDate = fromDate;
        this.selectData = selectData;
        this.signature = signature;
        this.toDate = toDate;
        this.mid = mid;
        this.searchData = searchData;
        this.type = type;
        this.page = page;
        this.vpaId = vpaId;
        this.vpa = vpa;
        this.settlementPart = settlementPart;
    }
}
