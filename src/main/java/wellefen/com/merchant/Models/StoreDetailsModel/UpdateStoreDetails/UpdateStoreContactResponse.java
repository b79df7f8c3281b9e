/*
 * Reply to a contact update, holding only an int status and a message.
 */
package wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails;

public class UpdateStoreContactResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
