/*
 * Request built through setters for merchantId, signature, vpaId and gstNo; there are no getters,
 * and any field not set before use stays null.
 */
package wellefen.com.merchant.Models.GST;

public class UpdateGstRequest {
    private String merchantId;
    private String signature;
    private String vpaId;
    private String gstNo;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVpaId(String vpaId) {
        this.vpaId = vpaId;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }
}
