package wellefen.com.merchant.Models;

/**
 * Holds deviceId, token and mid, fixed at construction in that order; the class has no setters or
 * getters.
 */
public class NotificationRequest {
    private String deviceId;
    private String token;
    private String mid;

    public NotificationRequest(String deviceId, String token, String mid) {
        this.deviceId = deviceId;
        this.token = token;
        this.mid = mid;
    }
}
