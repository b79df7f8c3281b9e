/*
 * Response carrying an int status and three separate lists, one each of KhataBookCrList,
 * KhataBookDrList and KhataBookSaleList entries. Each getter returns its list as stored, which may
 * be null.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

import java.util.List;

public class LastTenTransactionKhataBookResponse {
    private int status;
    private List<KhataBookCrList> khataBookCrList;
    private List<KhataBookDrList> khataBookDrList;
    private List<KhataBookSaleList> khataBookSaleList;

    public int getStatus() {
        return status;
    }

    public List<KhataBookCrList> getKhataBookCrList() {
        return khataBookCrList;
    }

    public List<KhataBookDrList> getKhataBookDrList() {
        return khataBookDrList;
    }

    public List<KhataBookSaleList> getKhataBookSaleList() {
        return khataBookSaleList;
    }
}
