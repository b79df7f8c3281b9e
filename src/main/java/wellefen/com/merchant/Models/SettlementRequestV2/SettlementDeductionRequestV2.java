/*
 * Request for settlement deduction details, filled by setters with from date, mid, part, type, vpa
 * and signature; unlike SettlementRequestV2 it has no to date.
 */
package wellefen.com.merchant.Models.SettlementRequestV2;

public class SettlementDeductionRequestV2 {
    private String fromDate;
    private String mid;
    /**
     * part is a String, matching settlementPart in DataItem and part in SettlementSettingList.
     */
    private String part;
    private String type;
    private String vpa;
    private String signature;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
