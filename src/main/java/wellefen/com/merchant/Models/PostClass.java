package wellefen.com.merchant.Models;

/**
 * Holds username, password and deviceToken, set once by the constructor; the class has no getters
 * or setters.
 */
public class PostClass {
    private String username;
    private String password;
    private String deviceToken;

    public PostClass(String username, String password, String deviceToken) {
        this.username = username;
        this.password = password;
        this.deviceToken = deviceToken;
    }
}
