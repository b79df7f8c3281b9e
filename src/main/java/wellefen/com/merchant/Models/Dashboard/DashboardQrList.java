/*
 * Read-only entry for one QR code: its vpaId, mid, title, merchant name, qrPath and gstNo, all
 * Strings. MerchantProfileResponse holds a list of these as qrList.
 */
package wellefen.com.merchant.Models.Dashboard;

public class DashboardQrList {
    private String vpaId;
    private String mid;
    private String title;
    private String merchantName;
    private String qrPath;
    private String gstNo;

    public String getVpaId() {
        return vpaId;
    }

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getQrPath() {
        return qrPath;
    }

    public String getGstNo() {
        return gstNo;
    }
}
