/*
 * Request holder for mid, vpaId, title and signature, all fixed by the constructor, since the
 * class has no setters or getters.
 */
package wellefen.com.merchant.Models;

public class EditMerchantRequest {
    private String mid;
    private String vpaId;
    private String title;
    private String signature;

    public EditMerchantRequest(String mid, String vpaId, String title, String signature) {
        this.mid = mid;
        this.vpaId = vpaId;
        this.title = title;
        this.signature = signature;
    }
}
