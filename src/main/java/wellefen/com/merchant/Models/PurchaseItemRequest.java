package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Packs itemId, mId, mobileNo, a list of Item and signature in one constructor call. The
 * itemrequest field keeps the caller's list itself, so edits to it after construction change this
 * request.
 */
public class PurchaseItemRequest {
    private String itemId;
    private String mId;
    private String mobileNo;
    private List<Item> itemrequest;
    private String signature;

    public PurchaseItemRequest(String itemId, String mId, String mobileNo, List<Item> itemrequest, String signature) {
        this.itemId = itemId;
        this.mId = mId;
        this.mobileNo = mobileNo;
        this.itemrequest = itemrequest;
        this.signature = signature;
    }
}
