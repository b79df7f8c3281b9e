/*
 * Read-only message and responseData, both plain Strings, held inside PennyResponse as pennyItem.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class PennyItemResponse {
    private String message;
    private String responseData;

    public String getMessage() {
        return message;
    }

    public String getResponseData() {
        return responseData;
    }
}
