/*
 * Request holder set only by its constructor; page is a String rather than an int, so the caller
 * must pass the page number as text.
 */
package wellefen.com.merchant.Models;

public class GetVendorListRequest {
    private String merchantName;
    private String mId;
    private String page;
    private String signature;

    public GetVendorListRequest(String merchantName, String mId, String page, String signature) {
        this.merchantName = merchantName;
        this.mId = mId;
        this.page = page;
        this.signature = signature;
    }
}
