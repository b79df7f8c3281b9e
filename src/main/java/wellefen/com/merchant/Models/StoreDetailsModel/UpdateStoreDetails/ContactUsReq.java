/*
 * One contact entry with status, title and value Strings, each set once by the constructor and
 * collected in UpdateStoreContactRequest.
 */
package wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails;

public class ContactUsReq {
    private String status;
    private String title;
    private String value;

    public ContactUsReq(String status, String title, String value) {
        this.status = status;
        this.title = title;
        this.value = value;
    }
}
