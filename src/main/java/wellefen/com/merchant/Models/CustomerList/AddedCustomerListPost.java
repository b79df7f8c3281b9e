/*
 * Request built only through its constructor, asking for page pageNo of the added customers under
 * mid, with a signature.
 */
package wellefen.com.merchant.Models.CustomerList;

public class AddedCustomerListPost {
    private String mid;
    private int pageNo;
    private String signature;

    public AddedCustomerListPost(String mid, int pageNo, String signature) {
        this.mid = mid;
        this.pageNo = pageNo;
        this.signature = signature;
    }
}
