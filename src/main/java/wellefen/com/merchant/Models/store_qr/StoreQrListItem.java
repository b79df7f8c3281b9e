/*
 * A read-only row of a store QR list. It shares id, title, VPA, sheets and table status with
 * InsertUpdateQrRequest and adds a merchant name.
 */
package wellefen.com.merchant.Models.store_qr;

public class StoreQrListItem {
    private int id;
    private String title;
    private String vpa;
    /**
     * sheets and tableStatus are ints with no range check here.
     */
    private int sheets;
    private int tableStatus;
    private String merchantName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVpa() {
        return vpa;
    }

    public int getSheets() {
        return sheets;
    }

    public int getTableStatus() {
        return tableStatus;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
