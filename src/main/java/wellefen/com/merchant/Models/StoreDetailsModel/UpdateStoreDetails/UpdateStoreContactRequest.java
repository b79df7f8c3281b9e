/*
 * Request to update store contacts, holding mid, signature and a list of ContactUsReq entries,
 * each set through a setter.
 */
package wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails;

import java.util.List;

public class UpdateStoreContactRequest {
    private String mid;
    private String signature;
    private List<ContactUsReq> cotactUsReq;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setCotactUsReq(List<ContactUsReq> cotactUsReq) {
        this.cotactUsReq = cotactUsReq;
    }
}
