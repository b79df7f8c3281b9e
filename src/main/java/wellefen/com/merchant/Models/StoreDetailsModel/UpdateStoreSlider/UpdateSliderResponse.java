/*
 * Reply to a slider update, holding only an int status and a message.
 */
package wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider;

public class UpdateSliderResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
