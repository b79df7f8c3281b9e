/*
 * Gathers the string parameters of an invoice download call, all set through setters. No method of
 * the class reads them back. Every field is a String, so any field left unset stays null rather
 * than taking a default value.
 */
package wellefen.com.merchant.Models.download_invoice;

public class DownloadInvoiceRequest {
    private String mid;
    private String mobileNo;
    private String txnId;
    private String invoiceNo;
    private String userType;
    private String vpa;
    /**
     * Slip type and file format are free strings. Nothing here limits them to a set of known
     * values.
     */
    private String slipType;
    private String fileFormat;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setSlipType(String slipType) {
        this.slipType = slipType;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
