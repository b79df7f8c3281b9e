/*
 * Request holder for mid, id, a status string and signature, fixed by the constructor, with no
 * accessors.
 */
package wellefen.com.merchant.Models;

public class ItemEnableDisableRequest {
    private String mid;
    private String id;
    private String status;
    private String signature;

    public ItemEnableDisableRequest(String mid, String id, String status, String signature) {
        this.mid = mid;
        this.id = id;
        this.status = status;
        this.signature = signature;
    }
}
