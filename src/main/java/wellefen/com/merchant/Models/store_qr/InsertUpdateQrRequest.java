/*
 * Describes one store QR entry to insert or update: its title, VPA, sheet count, table status and
 * id, plus a merchant id and signature.
 */
package wellefen.com.merchant.Models.store_qr;

public class InsertUpdateQrRequest {
    private String mid;
    private int sheets;
    private String title;
    private String vpa;
    private int tableStatus;
    /**
     * id, sheets and tableStatus are ints, so each reads 0 when its setter is never called.
     * Nothing here checks their ranges.
     */
    private int id;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSheets(int sheets) {
        this.sheets = sheets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
