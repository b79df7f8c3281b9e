/*
 * Read-only String status and message with a list of Coupen entries; the getter returns the stored
 * list itself.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class CouponListResponse {
    private String status;
    private String message;
    private List<Coupen> coupen;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Coupen> getCoupen() {
        return coupen;
    }
}
