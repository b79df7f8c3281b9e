/*
 * Request holding mid and signature, both set once by the constructor.
 */
package wellefen.com.merchant.Models;

public class SyncItemListPost {
    private String mid;
    private String signature;

    public SyncItemListPost(String mid, String signature) {
        this.mid = mid;
        this.signature = signature;
    }
}
