/*
 * Request for the template list, carrying only mid and signature, which are set through two
 * setters.
 */
package wellefen.com.merchant.Models.Templates;

public class TemplateListRequest {
    private String mid;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
