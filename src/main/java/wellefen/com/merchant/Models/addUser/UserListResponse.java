/*
 * Status and message result with getters only; fields stay unset until filled elsewhere.
 */
package wellefen.com.merchant.Models.addUser;

public class UserListResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
