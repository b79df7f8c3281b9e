/*
 * Request holding a username, the old and new passwords and a signature, all set once through the
 * constructor. There are no setters, so changing any value needs a new instance, and the getters
 * return the stored Strings unchanged.
 */
package wellefen.com.merchant.Models;

public class ChangePasswordRequest {
    private String username;
    private String oldPassword;
    private String newPassword;
    private String signature;

    public ChangePasswordRequest(String username, String oldPassword, String newPassword, String signature) {
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.signature = signature;
    }

    public String getUsername() {
        return username;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getSignature() {
        return signature;
    }
}
