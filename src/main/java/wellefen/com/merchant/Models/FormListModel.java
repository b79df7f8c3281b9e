/*
 * Read-only entry holding a form name, a form URL and a QR code path, all strings.
 */
package wellefen.com.merchant.Models;

public class FormListModel {
    private String formName;
    private String formURL;
    private String qrCodePath;

    public String getFormName() {
        return formName;
    }

    public String getFormURL() {
        return formURL;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }
}
