/*
 * Request holder for mid and signature, both fixed by the constructor.
 */
package wellefen.com.merchant.Models;

public class FormListPost {
    private String mid;
    private String signature;

    public FormListPost(String mid, String signature) {
        this.mid = mid;
        this.signature = signature;
    }
}
