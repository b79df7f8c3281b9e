/*
 * Holds the string parameters of a transaction report request, each written through its own
 * setter. There are no getters, so values leave the object only through code that reads the fields
 * directly, and any field never set stays null.
 */
package wellefen.com.merchant.Models;

public class TranGenerateRequest {
    private String mid;
    private String mobileNo;
    private String daterange;
    private String vpa;
    private String settlementPart;
    private String userType;
    private String reportType;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setSettlementPart(String settlementPart) {
        this.settlementPart = settlementPart;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Stored as given; nothing in this class computes the signature or checks it against the other
     * fields.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
