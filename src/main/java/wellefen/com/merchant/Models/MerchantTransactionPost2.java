/*
 * Like MerchantTransactionPost, but it also takes a list of Mids. Its two constructors fill
 * different identity fields: the ten-argument form sets mid and leaves vpaId and settlementPart
 * null, while the eleven-argument form sets vpaId and settlementPart and leaves mid null.
 */
package wellefen.com.merchant.Models;

import java.util.ArrayList;

public class MerchantTransactionPost2 {
    private String fromDate;
    private String selectData;
    private String signature;
    private String toDate;
    private String searchData;
    private String type;
    private int page;
    private ArrayList<Mids> mids;
    private String mid;
    private String vpaId;
    private String vpa;
    private String settlementPart;

    /**
     * The ninth argument lands in mid, not vpaId. The mids field stores the caller's list itself,
     * so later edits to that list show here.
     */
    public MerchantTransactionPost2(String fromDate, String selectData, String signature, String toDate, String searchData, String type, int page, ArrayList<Mids> mids, String mid, String vpa) {
        this.fromDate = fromDate;
        this.selectData = selectData;
        this.signature = signature;
        this.toDate = toDate;
        this.searchData = searchData;
        this.type = type;
        this.page = page;
        this.mids = mids;
        this.mid = mid;
        this.vpa = vpa;
    }

    /**
     * Here the ninth argument lands in vpaId instead; with eleven arguments, mid is never
     * assigned.
     */
    public MerchantTransactionPost2(String fromDate, String selectData, String signature, String toDate, String searchData, String type, int page, ArrayList<Mids> mids, String vpaId, String vpa, String settlementPart) {
        this.fromDate = fromDate;
        this.selectData = selectData;
        this.signature = signature;
        this.toDate = toDate;
        this.searchData = searchData;
        this.type = type;
        this.page = page;
        this.mids = mids;
        this.vpaId = vpaId;
        this.vpa = vpa;
        this.settlementPart = settlementPart;
    }
}
